/*
 * Makes an image that switches between an enabled and a disabled texture region, and holds a
 * completion listener and a running flag for subclasses' animations. It starts in the activated
 * state, and its origin is centred so scale animations pivot on the middle. runAnimation does
 * nothing here; subclasses such as ScaleImage override it.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class StatedImage extends Image{
    
    private TextureRegion enableTextureRegion;
    private TextureRegion disableTextureRegion;
    private boolean isActivated;
    
	/**
	 * Null until setOnActionCompletionListener is called; subclasses attach it to their animation.
	 */
	protected OnActionCompleted listener;
	/**
	 * Only initialised to false within this class.
	 */
	public boolean isRunningAnimation;

    //uses separate texture regions for the enabled and disabled states
    public StatedImage (TextureRegion enableTextureRegion , TextureRegion disableTextureRegion, Scaling scaling, String name) {
		super (enableTextureRegion,scaling,1,name);
		
	    this.enableTextureRegion = enableTextureRegion;
	    this.disableTextureRegion = disableTextureRegion;
	    
	    // Uses the preferred size, so the pivot is the centre of the enabled region.
	    originX = getPrefWidth() * 0.5f;
	    originY = getPrefHeight() * 0.5f;
	    
	    listener = null;
	    isRunningAnimation = false;
    
	    setActivated(true);
    }
	
	public void setOnActionCompletionListener(OnActionCompleted listener){
		this.listener = listener;
	}
	
	//subclasses can override this method to build a customized animation
	public void runAnimation(){}	
    
    /**
     * When no disabled region was given, deactivating leaves the current image unchanged and only
     * clears the flag.
     */
    public void setActivated(boolean b){
        if(b){
            setRegion(enableTextureRegion);
            isActivated = true;
        }else{
            if(disableTextureRegion != null) setRegion(disableTextureRegion);
            isActivated = false;
        }
    }
    
    public boolean isActivated(){
        return isActivated;
    }
}
