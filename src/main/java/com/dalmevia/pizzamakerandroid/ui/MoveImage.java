/*
 * Image whose runAnimation shakes it sideways. It moves by -20, +40, -30 and +10 on x, each step
 * taking 0.08 s for 0.32 s in total. The inherited listener is then notified. The offsets add up
 * to 0, so for a start of x = 100 the path is 80, 120, 90 and back to 100.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.MoveBy;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Scaling;

public class MoveImage extends StatedImage {
    /*--------LifeCycle Methods-------*/
    public MoveImage(TextureRegion enableTextureRegion,
                     TextureRegion disableTextureRegion,
                     Scaling scaling,
                     String name) {
        super(enableTextureRegion, disableTextureRegion, scaling, name);
    }
    
    /*--------Public Methods - Override--------*/
    @Override
    public void runAnimation() {
        // Moves are relative, so a shake that starts while another is still running ends offset
        // from the original x.
        action(Sequence.$(MoveBy.$(	-20, 0, 0.08f),
                          MoveBy.$(  40, 0, 0.08f),
                          MoveBy.$( -30, 0, 0.08f),
                          MoveBy.$(  10, 0, 0.08f)).setCompletionListener(listener));
    }
}
