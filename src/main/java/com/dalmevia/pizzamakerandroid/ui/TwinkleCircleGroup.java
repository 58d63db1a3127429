/*
 * Stacks a non-touchable circle image and a DiminishImage button in one group sized to the circle.
 * The button is handed out through getImage. changedStatus replaces whatever the circle is doing
 * with what the new status calls for.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * Ingredient button over a selection circle, named after the ingredient. The group takes the
 * circle's size and the button is centred on it.
 */
public class TwinkleCircleGroup extends Group {
	/*--------Private Members-------*/
	private Image circleImage;
	private StatedImage itemImage;

	/*--------LifeCycle Methods-------*/
	public TwinkleCircleGroup(TextureRegion circle, TextureRegion item, String name) {
		super(name);
		
		circleImage = new Image(circle, Scaling.none, 1, "twinkleCircle");
		// Only the button takes taps, not the ring around it.
		circleImage.touchable = false;
		width = circleImage.width;
		height = circleImage.height;
		
		itemImage = new DiminishImage(item, null, Scaling.none, name);
		// Example: a 100x100 circle and a 60x40 item put the item at (20, 30).
		itemImage.x = (width - itemImage.width) / 2;
		itemImage.y = (height - itemImage.height) / 2;
		
		// The circle goes first so the button draws over it.
		addActor(circleImage);
		addActor(itemImage);
	}
	
	/*--------Public Methods-------*/
	public StatedImage getImage() {
		return itemImage;
	}
	
	/**
	 * STARTED: the circle fades out and in, 0.5 s each, until the status changes. ACTIVATED: it
	 * stays, no longer twinkling. STOPPED: it is removed.
	 */
	public void changedStatus(Status status) {
		// Clearing first keeps a repeated STARTED from stacking a second endless fade.
		circleImage.clearActions();
		// Alpha is reset because a fade cut off halfway would leave the circle part transparent;
		// for ACTIVATED this reset is all that happens.
		circleImage.color.a = 1;
		if (status == Status.STARTED) {
			circleImage.action(Forever.$(Sequence.$(FadeOut.$(0.5f), FadeIn.$(0.5f))));
		} else if (status == Status.STOPPED) {
			removeActor(circleImage);
		}
	}
}
