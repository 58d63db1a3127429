// Stand-in for libGDX 0.9's ScaleTo: scales the actor to (scaleX, scaleY) over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ScaleTo extends Action {
	private float scaleX, scaleY, startX, startY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		ScaleTo a = new ScaleTo();
		a.scaleX = scaleX;
		a.scaleY = scaleY;
		a.duration = duration;
		return a;
	}

	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	public void act(float delta) {
		float a = createInterpolatedAlpha(delta);
		target.scaleX = startX + (scaleX - startX) * a;
		target.scaleY = startY + (scaleY - startY) * a;
	}
}
