package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;

public class ModifiedMoveBy extends MoveBy {
	/*--------Public Methods-------*/
	/**
	 * Moves the target by a fraction of (deltaX, deltaY); only axes with a non-zero delta are touched.
	 * When done, the target is placed at the action's (x, y).
	 */
	@Override
	public void act (float delta) {
		// This is the eased fraction of the move completed so far.
		float alpha = createInterpolatedAlpha(delta);
		if (done) {
			if (deltaX != 0) target.x = this.x;
			if (deltaY != 0) target.y = this.y;
		} else {
			// Leaving untouched any axis whose delta is zero lets other code set that coordinate
			// while the action runs.
			if (deltaX != 0) target.x = startX + deltaX * alpha;
			if (deltaY != 0) target.y = startY + deltaY * alpha;
		}
	}

}
