/*
 * Selectable ingredient icon: a DiminishImage holds the picture, plus a lock overlay and a
 * twinkling ring. The overlay and ring are each built once and are added or removed after a lookup
 * by their actor names, so neither is ever attached twice. The group takes the icon's preferred
 * size, and the lock is centred over it. setEnable and setDisable toggle the lock and isLocked;
 * setTwinkleOn attaches the ring with a looping fade and setTwinkleOff detaches it.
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

public class IngredientIconGroup extends Group {
    /*--------Public Members-------*/
    public StatedImage ingredientImage;
    /**
     * isLocked starts false, which matches the lock image not yet being attached.
     */
    public boolean isLocked;
    
    /*--------Private Members-------*/
    private Image lockImage = null;
    private Image twinkleCircleImage;

    /*--------LifeCycle Methods-------*/
    public IngredientIconGroup(TextureRegion ingredientIcon_tr, TextureRegion lock_tr, TextureRegion selectItem_tr, String name) {
        super(name);
        
        // Passing null as the disabled region gives the icon only an enabled look; the lock
        // overlay shows the locked state instead.
        ingredientImage = new DiminishImage(ingredientIcon_tr, null, Scaling.none, name);
        this.width = ingredientImage.getPrefWidth();
        this.height = ingredientImage.getPrefHeight();
        
        // With a 100-wide icon and a 40-wide lock, the lock's x is 30, centring it; the name
        // "lock" is what setEnable and setDisable look up.
        lockImage = new Image(lock_tr, Scaling.none, 1 /* center */, "lock");
        lockImage.x = (width - lockImage.getPrefWidth()) / 2;
        lockImage.y = (height - lockImage.getPrefHeight()) / 2;
        
        // The ring keeps x = y = 0, so it lines up with the group's lower-left corner;
        // "twinkleCircle" must match the lookups below.
        twinkleCircleImage = new Image(selectItem_tr, Scaling.none, 1, "twinkleCircle");
        
        addActor(ingredientImage);
    }
    
    /*--------Public Methods-------*/
    public void setEnable() {
        // The name lookup makes repeated calls harmless, whether or not the lock is currently
        // attached.
        if (findActor("lock") != null)
            removeActor(lockImage);
        isLocked = false;
    }
    
    public void setDisable() {
        if (findActor("lock") == null)
            addActor(lockImage);
        isLocked = true;
    }
    
    public void setTwinkleOn() {
        if (findActor("twinkleCircle") == null)
            addActor(twinkleCircleImage);
        // A loop left from an earlier call is cleared first, so loops never pile up.
        twinkleCircleImage.clearActions();
        twinkleCircleImage.action(Forever.$(Sequence.$(FadeOut.$(0.5f), FadeIn.$(0.5f))));
    }
    
    public void setTwinkleOff() {
        // Once detached, the ring no longer receives act() from this group; setTwinkleOn attaches
        // it again and restarts the fade loop.
        if (findActor("twinkleCircle") != null) {
            removeActor(twinkleCircleImage);
        }
    }
}
