/*
 * Before each draw, the pane works out where it lies on the stage by summing positions up its
 * parent chain. It scales that by the viewport-to-stage ratio and stores the result in clipArea,
 * then draws as a plain flick scroll pane.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;

/**
 * The game's scroll pane. The stage sits in a letterboxed viewport, so the pane's clip area in
 * screen pixels goes through that viewport rectangle. isPanning() tells a drag from a tap.
 */
public class DodoPane extends FlickScrollPane {
	/**
	 * The pane's area in screen pixels, y up as GL's scissor takes it; set on each draw.
	 */
	public final Rectangle clipArea = new Rectangle();
	private Rectangle glViewport;

	public DodoPane(Actor widget, Rectangle glViewport) {
		super(widget);
		this.glViewport = glViewport;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The pane's place on the stage; the root group has the stage's size.
		float stageX = x, stageY = y;
		Actor root = this;
		while (root.parent != null) {
			root = root.parent;
			stageX += root.x;
			stageY += root.y;
		}
		// Example: a 320x480 stage shown in a 640x960 viewport at (0, 40); a 100-wide pane at
		// stage (10, 20) gets clipArea x 20, y 80, width 200.
		float scaleX = glViewport.width / root.width, scaleY = glViewport.height / root.height;
		clipArea.x = glViewport.x + stageX * scaleX;
		clipArea.y = glViewport.y + stageY * scaleY;
		clipArea.width = width * scaleX;
		clipArea.height = height * scaleY;
		// clipArea is filled before delegating, so it holds this frame's position while the pane
		// draws.
		super.draw(batch, parentAlpha);
	}
}
