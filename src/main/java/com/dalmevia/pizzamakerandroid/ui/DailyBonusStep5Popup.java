/*
 * Reward popup: it stacks a background whose alpha pulses forever, a localized title, a chest
 * icon, a caller-supplied ingredient image and localized closing text, each placed at a fraction
 * of the background's height. Shared art comes from an atlas loaded at field initialization.
 * Localized art comes from a second atlas whose file name includes the locale, and dispose
 * releases both atlases. The group starts at scale 0 around its centre; show() springs it up to
 * full size and hide() pops it slightly larger before shrinking it back to 0.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DailyBonusStep5Popup extends Group {
    /*--------Private Members-------*/
    private TextureAtlas groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir +  "/dailyBonusPopupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
    /**
     * The file name is built from the locale; for example "en" loads dailyBonusPopupAtlas_en.txt
     * from atlas_dir.
     */
    private TextureAtlas groupAtlas_language;
    
    /*--------LifeCycle Methods-------*/
    public void dispose() {
        if (groupAtlas != null) groupAtlas.dispose();
        if (groupAtlas_language != null) groupAtlas_language.dispose();
    }
    
    public DailyBonusStep5Popup(String name, String locale, TextureRegion ingredient_img) {
        super(name);
        
        // This atlas must be loaded before setTitle() and setText() read it; groupAtlas is already
        // set because field initializers run before the constructor body.
        groupAtlas_language = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir +  "/dailyBonusPopupAtlas_" + locale + ".txt"), Gdx.files.internal(Settings.atlas_dir));
        
        Image bg = new Image(new TextureRegion(groupAtlas.findRegion("dailybonus_BG")));
        addActor(bg);
        // The group takes the background's size, so every child below is centred against the
        // background.
        width = bg.width;
        height = bg.height;
        
        // The alpha runs to 0.6 over 0.8 s and then back to 0.9 over 0.8 s, looping every 1.6 s.
        bg.action(Forever.$(Sequence.$(FadeTo.$(0.6f, 0.8f), FadeTo.$(0.9f, 0.8f))));
        
        // With the origin at the centre, the scale actions grow and shrink the popup from its
        // middle.
        originX = width / 2;
        originY = height / 2;
        
        // hidden until show() scales it up
        scaleX = 0; scaleY = 0;
        
        // Children are drawn in the order they are added, so the ingredient is drawn over the
        // chest and the text last.
        setTitle();
        setCenterIcon();
        setIngredient(ingredient_img);
        setText();
    }
    
    /*--------Private Methods-------*/
    private void setText() {
        // Index -1 selects the region packed without an index number.
        Image text = new Image(new TextureRegion(groupAtlas_language.findRegion("dailybonus_endtext", -1)));
        // Centring: if the background is 400 wide and the text 200 wide, x = 100. The text's
        // bottom sits at 20% of the height.
        text.x = (width - text.width) / 2;
        text.y = height * 0.2f;
        addActor(text);
    }
    
    private void setCenterIcon() {
        Image center_icon = new Image(new TextureRegion(groupAtlas.findRegion("dailybonus_chest", -1)));
        center_icon.x = (width - center_icon.width) / 2;
        // The chest's bottom sits at half height, and the ingredient's bottom sits at 55%, so the
        // ingredient overlaps the upper part of the chest.
        center_icon.y = height / 2;
        addActor(center_icon);
    }
    
    private void setIngredient(TextureRegion ingredient_img) {
        Image ingredient_icon = new Image(ingredient_img);
        ingredient_icon.x = (width - ingredient_icon.width) / 2;
        ingredient_icon.y = height * 0.55f;
        addActor(ingredient_icon);
    }
    
    private void setTitle() {
        Image title_image = new Image(new TextureRegion(groupAtlas_language.findRegion("dailybonus_title")));
        title_image.x = (width - title_image.width) / 2;
        title_image.y = height * 0.9f;
        addActor(title_image);
    }
    
    /*--------Public Methods-------*/
    public void show() {
        
        // The scale overshoots to 1.1 in 0.2 s, dips to 0.8 in 0.1 s and settles at 1.0 in 0.1 s,
        // for 0.4 s in total.
        action(Sequence.$(ScaleTo.$(1.1f, 1.1f, 0.2f), ScaleTo.$(0.8f, 0.8f, 0.1f), ScaleTo.$(1.0f, 1.0f, 0.1f)));
    }
    
    public void hide() {
        // In 0.2 s the popup is hidden only by its zero scale; it stays in its parent until a
        // caller removes it.
        action(Sequence.$(ScaleTo.$(1.1f, 1.1f, 0.1f), ScaleTo.$(0f, 0f, 0.1f)));
    }
}
