/*
 * Builds a panel that slides in from the left, holding a picture, three share buttons and a
 * wrapped label. It loads its own font, picked by the charset flag, and a locale-specific atlas,
 * and dispose frees both. The panel starts one full width left of the origin. Each frame, show or
 * hide moves it 1200 units per second toward x 0 or x -width, and the isShowing and isHiding flags
 * report whether that call still moved it.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public class Step5ChefOldSayingGroup extends Group {
	protected BitmapFont font;
	protected Label.LabelStyle labelStyle;
	protected TextureAtlas groupAtlas;
	private Image chef_saying;
	public ScaleImage messageBoxFacebook;
	public ScaleImage messageBoxMail;
	public ScaleImage messageBoxSnap;
	
	/**
	 * These flags are set only inside show and hide. Each one reads true while the panel is still
	 * sliding in that direction.
	 */
	private boolean isShowing;
	private boolean isHiding;
	
	/**
	 * Frees the atlas and font that the constructor loaded. The images and labels built from them
	 * must not be drawn after this call.
	 */
	public void dispose() {
		if(groupAtlas!=null){
    		groupAtlas.dispose();
    	}
		if(font!=null){
			font.dispose();
		}
	}
	
	public Step5ChefOldSayingGroup(String name, int width, int height, String current_locale, boolean useSpecialCharset) {
		super(name);
		if (useSpecialCharset) {
			font = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/smallSpecialFont.fnt"), false);
		} else {
			font = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/smallFont.fnt"), false);
		}
		// Linear filtering smooths the glyph texture when the text is scaled.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);//apply linear filtering.
		labelStyle = new Label.LabelStyle(font,null);
		
		groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/finishingChefSayingOldPopupAtlas_"+current_locale+".txt"), Gdx.files.internal(Settings.atlas_dir));
		chef_saying = new Image(new TextureRegion(groupAtlas.findRegion("ic_step5_popup_fabulous")));
		
		messageBoxFacebook = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_uploadfacebook")), null, Scaling.none, "messageBoxFacebook");
    	messageBoxMail = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_email")), null, Scaling.none, "messageBoxMail");
    	messageBoxSnap = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_snap")), null, Scaling.none, "messageBoxSnap");
		
		// The three buttons share one height and sit at 0.50, 0.65 and 0.80 of the width. With
		// width 800 they land at x 400, 520 and 640.
		messageBoxFacebook.x = width * 0.50f;
    	messageBoxFacebook.y = height * 0.27f;
    	messageBoxMail.x = width * 0.65f;
    	messageBoxMail.y = height * 0.27f;
    	messageBoxSnap.x = width * 0.80f;
    	messageBoxSnap.y = height * 0.27f;
    	
	    
	    this.width = width;
		this.height = height;
		// Starting at -width puts the panel fully off the left edge until show slides it in.
		this.x = - width;
		this.y = 0;
		
		addActor(chef_saying);
    	addActor(messageBoxFacebook);
    	addActor(messageBoxMail);
    	addActor(messageBoxSnap);
		addLabel("");
		
		isShowing = false;
		// isHiding starts true even though the panel is already at -width. The first hide call
		// sees x at -width and clears it.
		isHiding = true;
		
	}
	/**
	 * The label text comes from the language map under a fixed key. The label's width is a fixed
	 * 115, and its x and y scale with the group.
	 */
	public void addLabel(String message){
		Label label = new Label(GameManager.getLanguageMap().get("Share_pizza"), labelStyle);
		label.x = width * 0.56f;
		label.y = height * 0.445f;
		label.width = 115;
		label.setWrap(true);
		label.setAlignment(1);//See Align.java for more align values
		addActor(label);
		
	}
	/**
	 * Each call adds 1200 times delta to x and clamps at 0. With width 800 and delta 0.016 the
	 * panel moves 19.2 per frame and reaches 0 after 42 calls. The next call then clears
	 * isShowing.
	 */
	public void show(float delta) {
		if (this.x >= 0) {
			isShowing = false;
		} else {
			isShowing = true;
			float new_x = this.x + 1200f * delta;
			if (new_x > 0) new_x = 0;						//1200f can adjust the showing in time
			this.x = new_x;
		}
	}
	/**
	 * This mirrors show. x drops by 1200 times delta and is clamped at -width, and once x is there
	 * the next call clears isHiding.
	 */
	public void hide(float delta) {
		if (this.x <= (0-width)) {
			isHiding = false;
		} else {
			isHiding = true;
			float new_x = this.x - 1200f *delta;
			if (new_x < (0-width)) new_x = 0-width;		//1200f can adjust the hidding in time
			this.x = new_x;
		}
	}
	public boolean isShowing() {
		return isShowing;
	}
	
	public boolean isHiding() {
		return isHiding;
	}
}
