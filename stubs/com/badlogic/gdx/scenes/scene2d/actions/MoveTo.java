// Stand-in for libGDX 0.9's MoveTo: moves the actor to (x, y) over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class MoveTo extends Action {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo a = new MoveTo();
		a.x = x;
		a.y = y;
		a.duration = duration;
		return a;
	}

	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	public void act(float delta) {
		float a = createInterpolatedAlpha(delta);
		target.x = startX + (x - startX) * a;
		target.y = startY + (y - startY) * a;
	}
}
