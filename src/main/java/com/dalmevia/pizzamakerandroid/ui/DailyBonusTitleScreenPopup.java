/*
 * Opening popup for the daily bonus: it shows the same pulsing background and localized title as
 * the step-5 popup, with a fixed icon instead of a chest and ingredient, and localized opening
 * text. It uses one shared atlas and one atlas chosen by locale, and dispose releases both. The
 * group starts at scale 0 around its centre. show() springs it up and leaves it at 0.8 of full
 * size; hide() pops it to 1.1 and shrinks it to 0.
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

public class DailyBonusTitleScreenPopup extends Group {
    /*--------Private Members-------*/
    private TextureAtlas groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir +  "/dailyBonusPopupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
    private TextureAtlas groupAtlas_language;
    
    /*--------LifeCycle Methods-------*/
    public void dispose() {
        if (groupAtlas != null) groupAtlas.dispose();
        if (groupAtlas_language != null) groupAtlas_language.dispose();
    }
    
    public DailyBonusTitleScreenPopup(String name, String locale) {
        super(name);
        
        // For example, the locale "en" gives dailyBonusPopupAtlas_en.txt; setTitle() and setText()
        // need this atlas, so it is loaded before they run.
        groupAtlas_language = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir +  "/dailyBonusPopupAtlas_" + locale + ".txt"), Gdx.files.internal(Settings.atlas_dir));
        
        Image bg = new Image(new TextureRegion(groupAtlas.findRegion("dailybonus_BG")));
        addActor(bg);
        width = bg.width;
        height = bg.height;
        
        // The alpha cycles between 0.6 and 0.9, taking 0.8 s each way, for as long as the popup
        // exists.
        bg.action(Forever.$(Sequence.$(FadeTo.$(0.6f, 0.8f), FadeTo.$(0.9f, 0.8f))));
        
        originX = width / 2;
        originY = height / 2;
        
        // hidden until show() scales it up
        scaleX = 0; scaleY = 0;
        
        // The order sets the drawing order: the title first, then the icon, with the text on top.
        setTitle();
        setCenterIcon();
        setText();
    }
    
    /*--------Private Methods-------*/
    private void setText() {
        // Index -1 asks for the region packed without an index number.
        Image text = new Image(new TextureRegion(groupAtlas_language.findRegion("dailybonus_opentext", -1)));
        text.x = (width - text.width) / 2;
        text.y = height * 0.2f;
        addActor(text);
    }
    
    private void setCenterIcon() {
        // This picks the region named "dailybonus_01_" packed with index 1.
        Image center_icon = new Image(new TextureRegion(groupAtlas.findRegion("dailybonus_01_", 1)));
        center_icon.x = (width - center_icon.width) / 2;
        // The icon's bottom is at 55% of the height and the text's at 20%; for example, with
        // height 500 these are 275 and 100.
        center_icon.y = height * 0.55f;
        addActor(center_icon);
    }
    
    private void setTitle() {
        Image title_image = new Image(new TextureRegion(groupAtlas_language.findRegion("dailybonus_title")));
        title_image.x = (width - title_image.width) / 2;
        title_image.y = height * 0.9f;
        addActor(title_image);
    }
    
    /*--------Public Methods-------*/
    public void show() {
        
        // The popup rests at 0.8 scale (0.9, then 0.6, then 0.8, over 0.4 s), so it appears
        // smaller than the background's pixel size.
        action(Sequence.$(ScaleTo.$(0.9f, 0.9f, 0.2f), ScaleTo.$(0.6f, 0.6f, 0.1f), ScaleTo.$(0.8f, 0.8f, 0.1f)));
    }
    
    public void hide() {
        // Starting from a rest scale of 0.8, the popup first grows to 1.1 and then collapses to 0
        // in 0.1 s.
        action(Sequence.$(ScaleTo.$(1.1f, 1.1f, 0.1f), ScaleTo.$(0f, 0f, 0.1f)));
    }
    
}
