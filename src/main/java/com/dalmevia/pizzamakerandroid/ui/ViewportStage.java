/*
 * Overrides only the touch mapping; drawing and the rest of the stage use the size given to the
 * constructor as usual.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Stage shown in the letterboxed GL viewport the screen computed. Touches are mapped through
 * that rectangle, so the bars around it fall outside the stage.
 */
public class ViewportStage extends Stage {
	private Rectangle glViewport;

	public ViewportStage(float width, float height, boolean stretch, Rectangle glViewport) {
		super(width, height, stretch);
		this.glViewport = glViewport;
	}

	/**
	 * Screen pixels (y down) to stage units (y up): x from the viewport's left edge over its
	 * width, y from its bottom edge over its height.
	 */
	@Override
	public void toStageCoordinates(int x, int y, Vector2 out) {
		out.x = (x - glViewport.x) / glViewport.width * width;
		// Example: on an 800-pixel-high screen with viewport (0, 40, 480, 720) and a 320x480
		// stage, touch (240, 400) maps to (160, 240); touches in the bars land outside 0..width or
		// 0..height.
		out.y = (Gdx.graphics.getHeight() - y - glViewport.y) / glViewport.height * height;
	}
}
