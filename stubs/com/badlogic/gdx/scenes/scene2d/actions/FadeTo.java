// Stand-in for libGDX 0.9's FadeTo: takes the actor's colour alpha to a value over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeTo extends Action {
	private float alpha, start;

	protected FadeTo(float alpha, float duration) {
		this.alpha = alpha;
		this.duration = duration;
	}

	public static FadeTo $(float alpha, float duration) {
		return new FadeTo(alpha, duration);
	}

	protected void begin() {
		start = target.color.a;
	}

	public void act(float delta) {
		float a = createInterpolatedAlpha(delta);
		target.color.a = start + (alpha - start) * a;
	}
}
