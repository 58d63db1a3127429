/*
 * Builds a shop tile for a coin pack. The size comes from the banner_coins region, and each setter
 * adds one actor positioned as a fraction of that size. The atlas and font are supplied by the
 * caller, and dispose releases neither of them. Each setter adds a new actor without removing
 * earlier ones, so calling one twice stacks duplicates.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public class ShopCoinGroup extends Group{

	private TextureAtlas groupAtlas;
	private BitmapFont priceFont;
	public int price;
	
	public void dispose(){}
	
	public ShopCoinGroup(String name, TextureAtlas atlas,  BitmapFont priceFont) {
		super(name);
		
		//init this group 
		groupAtlas = atlas;
		this.priceFont = priceFont;
		
		//add background		
		Image background = new Image(new TextureRegion(groupAtlas.findRegion("banner_coins")));	
		
		// Every setter positions its actor by fractions of this size, so the layout follows the
		// banner region's dimensions.
		width = background.getPrefWidth();
		height = background.getPrefHeight();
		addActor(background);
		
	}
	
	public void setMainIcon(String name, int id) {
		//add main icon	
		Image mainIcon = new Image(new TextureRegion(groupAtlas.findRegion(name, id)));
		mainIcon.x =  width * 0.24f;
		mainIcon.y =  height * 0.25f;
		addActor(mainIcon);		
	}
	
	/**
	 * Stores the value in the public price field; for example, setPrice(50) adds a label reading
	 * "50" at 40% of the width and 10% of the height.
	 */
	public void setPrice(int p) {	
		price = p;
		Label.LabelStyle labelStyle = new Label.LabelStyle(priceFont, null);
		Label label = new Label(Integer.toString(p), labelStyle);
		label.x = width * 0.4f;
		label.y = height * 0.1f;
		addActor(label);
	}	
	
	public void setCornerIcon(String cornerIcon) {
		Image cornerIconImg = new Image(new TextureRegion(groupAtlas.findRegion(cornerIcon)),Scaling.none, 1,"cornerIcon");	
		cornerIconImg.x = width * 0.88f;	
		cornerIconImg.y = height * 0.55f;
		addActor(cornerIconImg);		
	}
	
}
