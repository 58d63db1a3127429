/*
 * Builds the same atlas-backed popup with confirm and close buttons, and adds a text box made of a
 * background, a shadow and a border, plus a single-line label whose text setText replaces. The
 * constructor sets the font and labelStyle first, builds the buttons and text box, and only then
 * calls the subclass's constructPopupContent. Unlike the plain popup, it starts at half scale, not
 * zero, so it can be seen at half size before show() runs. show() settles at full size and hide()
 * shrinks it to zero.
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

public abstract class PopupTextGroup extends Group{

	//allow user to access to the atlas of this group for accessing the textureRegion in subclasses 
	protected TextureAtlas groupAtlas;
	protected BitmapFont font;
	protected Label.LabelStyle labelStyle;
	public StatedImage positive, negative;
	
	/**
	 * Created inside constructTextboxPositionAndNegative during construction; setText depends on
	 * it existing.
	 */
	private Label textLabel;
	/**
	 * Kept as a field and named "<name>_textbox", so it can be found by name; the label is
	 * positioned relative to it.
	 */
	private Image textbox_border;
	
	public void dispose(){
		if(groupAtlas != null)groupAtlas.dispose();
		if(font != null)font.dispose();
	}
	
	public PopupTextGroup(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name);
		
		//initial font
		if(isUsingSpecialCharset){
			font = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/largeSpecialFont.fnt"), false);
		}else{
			font = new BitmapFont(Gdx.files.internal(Settings.font_dir + "/largeFont.fnt"), false);
		}
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		labelStyle = new Label.LabelStyle(font, null);
		
		//init this group 
		x = 0;
		y = 0;
		this.width = width;
		this.height = height;
		originX = width / 2;
		originY = height / 2;
		
		groupAtlas = new TextureAtlas(Gdx.files.internal(Settings.atlas_dir + "/popupAtlas.txt"), Gdx.files.internal(Settings.atlas_dir));
		Image popup = new Image(new TextureRegion(groupAtlas.findRegion("popup")));
		popup.x = (width - popup.getPrefWidth()) / 2;
		popup.y = (height - popup.getPrefHeight()) / 2;
		addActor(popup);
		
		constructTextboxPositionAndNegative();
		
		// Half scale here, compared with zero in the plain popup, means the popup is drawn at half
		// size until an action changes the scale.
		scaleX = 0.5f;
		scaleY = 0.5f;
		
		constructPopupContent();
	}

	public void show(){
		action(
				Sequence.$(
						ScaleTo.$(1.1f, 1.1f, 0.2f),
						ScaleTo.$(0.8f, 0.8f, 0.1f),
						ScaleTo.$(1f, 1f, 0.1f)
						));
	}
	/**
	 * Shrinks to zero, not back to the starting half scale.
	 */
	public void hide(){
		action(
				Sequence.$(
						ScaleTo.$(1.1f, 1.1f, 0.1f),
						ScaleTo.$(0f, 0f, 0.1f)
						));
	}
	
	/**
	 * Children draw in the order they are added, so the background, shadow and border layer over
	 * the buttons, and the label, added last, sits on top of them all.
	 */
	protected void constructTextboxPositionAndNegative(){
		//add button 
		positive = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_confirm")), null, Scaling.none, name + "_positive");
		positive.x = width / 2 - positive.getPrefWidth() - 10;
		positive.y = height * 0.3f;
		
		negative = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_close")), null, Scaling.none, name + "_negative");
		negative.x = width / 2 + 10;
		negative.y = height * 0.3f;
		
		//add msg bg
		Image textbox = new Image(new TextureRegion(groupAtlas.findRegion("textbox_bg")));
		textbox.x = (width - textbox.getPrefWidth()) / 2;
		// At 43% of the height, the text box sits above the buttons, which are at 30%.
		textbox.y = height * 0.43f;
		Image textbox_shadow = new Image(new TextureRegion(groupAtlas.findRegion("textbox_shadow")));
		// Shadow and border both use the background's preferred width, so all three layers share
		// one left edge.
		textbox_shadow.x = (width - textbox.getPrefWidth()) / 2;
		textbox_shadow.y = height * 0.43f;
		textbox_border = new Image(new TextureRegion(groupAtlas.findRegion("textbox_border")), Scaling.none, 1, name + "_textbox");
		textbox_border.x = (width - textbox.getPrefWidth()) / 2;
		textbox_border.y = height * 0.43f;	
		
		addActor(positive);
		addActor(negative);
		addActor(textbox);
		addActor(textbox_shadow);
		addActor(textbox_border);
		
		//add default message
		textLabel = new Label("", labelStyle, name + "_label");
		// Insets the text 10px right of and 15px above the border's bottom-left corner.
		textLabel.x = textbox_border.x + 10;
		textLabel.y = textbox_border.y + 15;
		textLabel.width = 250;
		// With wrapping off, text longer than the 250px width is not broken across lines.
		textLabel.setWrap(false);
		textLabel.setAlignment(8);
		addActor(textLabel);
	}
	
	/**
	 * Valid any time after construction, because the label is created in the constructor.
	 */
	public void setText(String text){
		textLabel.setText(text);
	}
	
	protected abstract void constructPopupContent();
}
