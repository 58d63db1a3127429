/*
 * Abstract sliding panel: the constructor loads three sizes of bitmap font, from either the
 * special-charset files or the normal files, and builds a label style for each. It then places the
 * "hints_bg" image flush with the right edge and calls constructMessageBox so a subclass can add
 * its own content. The group starts at x = width, off its visible slot; show(delta) moves it
 * toward 0 and hide(delta) moves it back toward width, both at 1200 units per second and clamped,
 * and the flags report whether the last call still moved it. dispose releases the atlas and the
 * fonts the group created.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public abstract class ChefSayingGroup extends Group {
    
    /*--------Protected Members-------*/
    protected BitmapFont normalFont;
    /**
     * The label styles below wrap these fonts, so a subclass can style its labels without touching
     * the private large font.
     */
    protected BitmapFont smallFont;
    
    protected Label.LabelStyle labelStyleWithLargeFont;
    protected Label.LabelStyle labelStyleWithNormalFont;
    protected Label.LabelStyle labelStyleWithSmallFont;
    
    protected TextureAtlas groupAtlas;
    
    /*--------Private Members-------*/
    private BitmapFont largeFont;
    
    /**
     * Each flag is true only while the last call to show() or hide() still moved the group; a
     * caller can keep calling once per frame until the flag turns false.
     */
    private boolean isShowing;
    private boolean isHiding;
    
    /*--------LifeCycle Methods-------*/
    public void dispose() {
    	// Label styles hold references to these fonts, so no label built from them should be drawn
    	// after dispose.
    	if (groupAtlas != null) groupAtlas.dispose();
        if (largeFont != null) largeFont.dispose();
        if (normalFont != null) normalFont.dispose();
        if (smallFont != null) smallFont.dispose();        
    	
    }
    
    public ChefSayingGroup(String name, int width, int height, boolean useSpecialCharset) {
        super(name);
        
        if (useSpecialCharset) {
        	largeFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/largeSpecialFont.fnt"),false);
        	normalFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/normalSpecialFont.fnt"), false);
        	smallFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/smallSpecialFont.fnt"), false);
        } else {
        	largeFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/largeFont.fnt"),false);
        	normalFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/normalFont.fnt"), false);
        	smallFont = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/smallFont.fnt"), false);
        }
        
        // Linear filtering interpolates between texels, so glyphs drawn at a scale other than 1
        // look smooth instead of blocky.
        largeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        normalFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        labelStyleWithLargeFont = new Label.LabelStyle(largeFont, null);
        labelStyleWithNormalFont = new Label.LabelStyle(normalFont, null);
        labelStyleWithSmallFont = new Label.LabelStyle(smallFont, null);
        
        // starts off-screen to the right, slid in by show()
        x = width;
        y = 0;
        this.width = width;
        this.height = height;
        
        groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir +  "/chefSayingPopupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
        
        Image chef_saying = new Image(new TextureRegion(groupAtlas.findRegion("hints_bg")));
        // Anchoring to the right edge: with width 480 and a background 400 wide, x = 80, so the
        // panel's right side lines up with the group's.
        chef_saying.x = width - chef_saying.getPrefWidth();
        chef_saying.y = 0;
        addActor(chef_saying);
        
        // This runs inside the superclass constructor, before any subclass field initializers, so
        // an implementation must not rely on its own initialized fields; fonts, styles and
        // groupAtlas are already set.
        constructMessageBox();
        isShowing = false;
        // The group starts fully hidden at x = width, so the first hide() call only sets this to
        // false.
        isHiding = true;
    }
    
    /*--------Public Methods-------*/
    public void show(float delta) {
        // Trace at delta 0.0167 (about 60 fps): each call moves about 20 units, so x = 480 becomes
        // 460; near the end x = 10 clamps to 0 and sets the flag true, and the next call sees x <=
        // 0 and sets it false.
        if (x <= 0) isShowing = false;
        else {
            isShowing = true;
            
            float new_x = x - 1200 * delta;
            if (new_x < 0) new_x = 0;
            x = new_x;
        }
    }
    
    public void hide(float delta) {
        // This mirrors show(): x grows by 1200 * delta and is clamped at width; the flag turns
        // false on the first call made after x reaches width.
        if (x >= width) isHiding = false;
        else {
            isHiding = true;
            
            float new_x = x + 1200 * delta;
            if (new_x > width) new_x = width;
            x = new_x;
        }
    }
    
    public boolean isShowing() {
        return isShowing;
    }
    
    public boolean isHiding() {
        return isHiding;
    }
    
    /*--------Template Methods-------*/
    protected abstract void constructMessageBox();

}
