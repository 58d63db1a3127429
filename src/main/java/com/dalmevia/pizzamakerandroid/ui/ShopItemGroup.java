/*
 * Builds a shop tile for an ingredient, sized from the banner_ingredients region. Setters add a
 * main icon, a coin icon, five sub-icons, a price label, purchased or lock corner icons and a
 * message image, each placed as a fraction of the banner size. Icons come from groupAtlas; the
 * stamp and message images come from groupLanguageAtlas. The identity and price are stored for
 * callers to read back. Both atlases and fonts are supplied by the caller, and dispose releases
 * none of them.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public class ShopItemGroup extends Group{

	private TextureAtlas groupAtlas;
	private TextureAtlas groupLanguageAtlas;
	private BitmapFont enoughPriceFont;
	private BitmapFont notEnoughPriceFont;
	/**
	 * Neither public flag is read within this class; isTouchable is set to true here and again in
	 * the constructor.
	 */
	public boolean isTouchable = true;
	public boolean hasEnoughCoin = true;

	private String identity;
	private int price;
	private Image cornerIconImg;
	private Image stampIconImg;
	private Image lockIconImg;
	private Image messageImg;
	
	public void dispose(){}
	
	public ShopItemGroup(String name, TextureAtlas atlas, TextureAtlas languageAtlas,  BitmapFont enoughPriceFont, BitmapFont notEnoughPriceFont) {
		super(name);
		
		//init this group 
		groupAtlas = atlas;
		groupLanguageAtlas = languageAtlas;
		this.enoughPriceFont = enoughPriceFont;
		this.notEnoughPriceFont = notEnoughPriceFont;
		
		//add background
		
		Image background = new Image(new TextureRegion(groupAtlas.findRegion("banner_ingredients")));	
		
		width = background.getPrefWidth();
		height = background.getPrefHeight();
		addActor(background);
		
		isTouchable = true;
	}
	
	public void setMainIcon(String name) {
		//add main icon	
		Image mainIcon = new Image(new TextureRegion(groupAtlas.findRegion(name)));
		mainIcon.x =  0;
		mainIcon.y =  height * 0.25f;
		addActor(mainIcon);		
	}
	
	public void setCoinIcon(String coinIcon) {
		//add coin icon	
		Image icon = new Image(new TextureRegion(groupAtlas.findRegion(coinIcon)));
		icon.x =  width * 0.02f;
		icon.y =  height * 0.1f;
		addActor(icon);		
	}
	
	/**
	 * Lays out a top row at 35%, 55% and 75% of the width, at 45% of the height, and a bottom row
	 * at 45% and 65% of the width, at 3% of the height.
	 */
	public void setSubIcon(String icon1,String icon2,String icon3,String icon4,String icon5) {
		//add sub icons	
		Image icon1Img = new Image(new TextureRegion(groupAtlas.findRegion(icon1)));
		icon1Img.x =  width * 0.35f;
		icon1Img.y =  height * 0.45f;
		Image icon2Img = new Image(new TextureRegion(groupAtlas.findRegion(icon2)));
		icon2Img.x =  width * 0.55f;
		icon2Img.y =  height * 0.45f;
		Image icon3Img = new Image(new TextureRegion(groupAtlas.findRegion(icon3)));
		icon3Img.x =  width * 0.75f;
		icon3Img.y =  height * 0.45f;
		Image icon4Img = new Image(new TextureRegion(groupAtlas.findRegion(icon4)));
		icon4Img.x =  width * 0.45f;
		icon4Img.y =  height * 0.03f;
		Image icon5Img = new Image(new TextureRegion(groupAtlas.findRegion(icon5)));
		icon5Img.x =  width * 0.65f;
		icon5Img.y =  height * 0.03f;
		
		addActor(icon1Img);
		addActor(icon2Img);
		addActor(icon3Img);
		addActor(icon4Img);
		addActor(icon5Img);
	}
	
	/**
	 * The flag only chooses the font, for example notEnoughPriceFont when isEnough is false, and
	 * does not change hasEnoughCoin. Each call adds another label and leaves any earlier one in
	 * place.
	 */
	public void setPrice(int p, boolean isEnough) {	
		price = p;
		Label.LabelStyle labelStyle;
		if(isEnough){
			labelStyle = new Label.LabelStyle(enoughPriceFont, null);
		}
		else{
			labelStyle = new Label.LabelStyle(notEnoughPriceFont, null);
		}
		Label label = new Label(Integer.toString(p), labelStyle);
		label.x = width * 0.12f;
		label.y = height * 0.07f;
		addActor(label);
	}
	
	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public int getPrice() {
		return price;
	}
	
	/**
	 * Removes the previous corner and stamp images only while they are still children, then adds
	 * the new corner image at 90% of the width and 70% of the height.
	 */
	public void setPurchasedIcon(String cornerIcon, String stampIcon) {
		//remove the former icon
		if(cornerIconImg != null &&  findActor(cornerIconImg.name) != null)removeActor(cornerIconImg);
		
		if(stampIconImg != null && findActor(stampIconImg.name) != null)removeActor(stampIconImg);
		
		cornerIconImg = new Image(new TextureRegion(groupAtlas.findRegion(cornerIcon)),Scaling.none, 1,"cornerIcon");	
		cornerIconImg.x = width * 0.9f;
		cornerIconImg.y = height * 0.7f;
		addActor(cornerIconImg);
		
		// With a null stampIcon, only the corner image is added, and any earlier stamp has already
		// been removed above.
		if(stampIcon != null) {			
			stampIconImg = new Image(new TextureRegion(groupLanguageAtlas.findRegion(stampIcon)),Scaling.none, 1,"stampIcon");	
			stampIconImg.x = width * 0.4f;
			// Centres the stamp vertically using its own preferred height.
			stampIconImg.y = (height - stampIconImg.getPrefHeight()) / 2;
			addActor(stampIconImg);	
		}
	}
	
	/**
	 * Uses the same position, and the same "cornerIcon" name, as the purchased corner image, so
	 * the two overlap if both are set.
	 */
	public void setLockIcon(String lockIcon) {
		lockIconImg = new Image(new TextureRegion(groupAtlas.findRegion(lockIcon)),Scaling.none, 1,"cornerIcon");			
		lockIconImg.x = width * 0.9f;
		lockIconImg.y = height * 0.7f;
		addActor(lockIconImg);		
	}
	
	/**
	 * Unlike the icons, the message image comes from the language atlas, at 40% of the width and
	 * 30% of the height.
	 */
	public void setMessage(String message) {		
		messageImg = new Image(new TextureRegion(groupLanguageAtlas.findRegion(message)),Scaling.none, 1,"message");	
		messageImg.x = width * 0.4f;
		messageImg.y = height * 0.3f;
		addActor(messageImg);
	}
}
