/*
 * Builds a popup as a scene2d Group: it loads a font and the popup atlas, centres the popup
 * background, places a confirm and a close button, then lets the subclass add its content through
 * constructPopupContent. The font, labelStyle and atlas are set before that call, so subclasses
 * can use them there. The group starts at scale zero and stays invisible until show() scales it
 * up; hide() scales it back to zero. dispose releases the atlas and font that the group loads.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public abstract class PopupGroup extends Group{

	//allow user to access to the atlas of this group for accessing the textureRegion in subclasses 
	protected TextureAtlas groupAtlas;
	protected BitmapFont font;
	protected Label.LabelStyle labelStyle;
	public StatedImage positive, negative;
	
	public void dispose(){
		if(groupAtlas != null)groupAtlas.dispose();
		if(font != null)font.dispose();
	}
	
	public PopupGroup(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name);
		
		//initial font
		if(isUsingSpecialCharset){
			font = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/largeSpecialFont.fnt"), false);
		}else{
			font = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/largeFont.fnt"), false);
		}
		// Linear filtering keeps the glyphs smooth while the show and hide animations scale the
		// group.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		labelStyle = new Label.LabelStyle(font, null);
		
		//init this group 
		x = 0;
		y = 0;
		this.width = width;
		this.height = height;
		// A centred origin makes the scale actions grow and shrink the popup around its middle,
		// not its bottom-left corner.
		originX = width / 2;
		originY = height / 2;
		
		groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/popupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		Image popup = new Image(new TextureRegion(groupAtlas.findRegion("popup")));
		// Centres the background; for example, width 400 and a preferred width of 300 give x = 50.
		popup.x = (width - popup.getPrefWidth()) / 2;
		popup.y = (height - popup.getPrefHeight()) / 2;
		addActor(popup);
		
		constructPositionAndNegative();
		
		// The constructor leaves the popup invisible, so callers must call show() to display it.
		scaleX = 0;
		scaleY = 0;
		
		// Runs last so the override sees the atlas, labelStyle and both buttons; by the language
		// rules, the subclass's own field initializers have not run yet at this point.
		constructPopupContent();
	}

	/**
	 * Overshoots to 1.1 in 0.2s, dips to 0.8, then settles at 1, taking 0.4s in all.
	 */
	public void show(){
		action(
				Sequence.$(
						ScaleTo.$(1.1f, 1.1f, 0.2f),
						ScaleTo.$(0.8f, 0.8f, 0.1f),
						ScaleTo.$(1f, 1f, 0.1f)
						));
	}
	/**
	 * Ends at scale zero after 0.2s; the group is not removed from its parent.
	 */
	public void hide(){
		action(
				Sequence.$(
						ScaleTo.$(1.1f, 1.1f, 0.1f),
						ScaleTo.$(0f, 0f, 0.1f)
						));
	}
	
	protected void constructPositionAndNegative(){
		positive = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_confirm")), null, Scaling.none, name + "_positive");
		// The buttons sit on either side of the centre line with a 20px gap: positive ends 10px
		// left of width/2 and negative starts 10px right of it, both at 30% of the height.
		positive.x = width / 2 - positive.getPrefWidth() - 10;
		positive.y = height * 0.3f;
		
		negative = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_close")), null, Scaling.none, name + "_negative");
		negative.x = width / 2 + 10;
		negative.y = height * 0.3f;
		
		addActor(positive);
		addActor(negative);
	}
	
	protected abstract void constructPopupContent();
}
