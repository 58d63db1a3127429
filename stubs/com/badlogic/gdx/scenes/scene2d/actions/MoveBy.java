// Stand-in for libGDX 0.9's MoveBy: moves the actor by (deltaX, deltaY) over a duration; x, y
// is where it ends.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class MoveBy extends Action {
	protected float x, y, deltaX, deltaY, startX, startY;

	public static MoveBy $(float x, float y, float duration) {
		MoveBy a = new MoveBy();
		a.deltaX = x;
		a.deltaY = y;
		a.duration = duration;
		return a;
	}

	protected void begin() {
		startX = target.x;
		startY = target.y;
		x = startX + deltaX;
		y = startY + deltaY;
	}

	public void act(float delta) {
		float a = createInterpolatedAlpha(delta);
		target.x = startX + deltaX * a;
		target.y = startY + deltaY * a;
	}
}
