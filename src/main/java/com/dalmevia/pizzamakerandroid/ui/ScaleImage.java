/*
 * Makes a button image whose tap animation is a short scale pulse, and passes the inherited
 * completion listener to that pulse.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Scaling;

public class ScaleImage extends StatedImage{

	public ScaleImage(TextureRegion enableTextureRegion, TextureRegion disableTextureRegion, Scaling scaling, String name) {
		super(enableTextureRegion, disableTextureRegion, scaling, name);
	}
	
    /**
     * Scales 1.3, 1.0, 1.1, 1.0 over 0.26s; the listener, null unless one was set, is attached to
     * the whole sequence, so it fires once at the end.
     */
    @Override
    public void runAnimation() {
		action(
			Sequence.$(
				ScaleTo.$(1.3f, 1.3f, 0.06f),
				ScaleTo.$(1.0f, 1.0f, 0.06f),
				ScaleTo.$(1.1f, 1.1f, 0.07f),
				ScaleTo.$(1.0f, 1.0f, 0.07f)
			).setCompletionListener(listener));
    }
}
