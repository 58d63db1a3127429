/*
 * Animation that remembers frame changes. Each call to getKeyFrame compares the region it returns
 * with the last one seen; when they differ, the old one becomes previousFrame. getPreviousFrame
 * therefore returns the frame shown just before the current one, and it is null until two
 * different frames have been returned.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class KnifeAnimation extends Animation {
    
    private TextureRegion currentFrame;
    private TextureRegion previousFrame;
    
    
    public KnifeAnimation(float frameDuration, TextureRegion[] keyFrames) {
        super(frameDuration, keyFrames);
    }
    
    // remembers the last distinct frame so it can be queried afterwards
    @Override
    public TextureRegion getKeyFrame(float stateTime, boolean looping) {
        TextureRegion textureRegion;
        textureRegion = super.getKeyFrame(stateTime, looping);
        
        // On the first call currentFrame is null, so the comparison fails and previousFrame stays
        // null. For frames A and B, the calls A, A, B leave previousFrame = A and currentFrame =
        // B.
        if (!textureRegion.equals(currentFrame)) {
            previousFrame = currentFrame;
            currentFrame = textureRegion;
            
        }
        return textureRegion;
    }
    
    public TextureRegion getPreviousFrame() {
        return previousFrame;
    }
}
