/*
 * Image whose runAnimation plays a squash bounce. The scale goes to 0.7, back to 1.0, dips to 0.9
 * and returns to 1.0, each step taking 0.06 s for 0.24 s in total. After that the inherited
 * listener is notified.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Scaling;

public class DiminishImage extends StatedImage {
    /*--------LifeCycle Methods-------*/
    public DiminishImage(TextureRegion enableTextureRegion,
                         TextureRegion disableTextureRegion,
                         Scaling scaling,
                         String name) {
        super(enableTextureRegion, disableTextureRegion, scaling, name);
    }
    
    /*--------Public Methods - Override--------*/
    @Override
    public void runAnimation() {
        // The sequence ends at scale 1.0, so repeated taps leave the image at its normal size.
        action(Sequence.$(ScaleTo.$(0.7f, 0.7f, 0.06f), ScaleTo.$(1.0f, 1.0f, 0.06f), ScaleTo.$(0.9f, 0.9f, 0.06f), ScaleTo.$(1.0f, 1.0f, 0.06f)).setCompletionListener(listener));
    }
}
