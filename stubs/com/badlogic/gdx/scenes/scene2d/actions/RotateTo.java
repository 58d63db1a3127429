// Stand-in for libGDX 0.9's RotateTo: turns the actor to a rotation in degrees over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RotateTo extends Action {
	private float rotation, start;

	public static RotateTo $(float rotation, float duration) {
		RotateTo a = new RotateTo();
		a.rotation = rotation;
		a.duration = duration;
		return a;
	}

	protected void begin() {
		start = target.rotation;
	}

	public void act(float delta) {
		float a = createInterpolatedAlpha(delta);
		target.rotation = start + (rotation - start) * a;
	}
}
