/*
 * Sprite that records the atlas region name and index it was made from, and optionally a second
 * "mult" region name and index. setMultTextureRegion stores that second pair and sets multable.
 * resetTexture swaps the displayed region for one looked up by name and index in a given atlas.
 * isMult is only initialized here and is left for callers to manage.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MultableIngredientSprite extends Sprite {
	/*--------Public Members-------*/
	public String textureRegionName;
	public int index;
	
	public boolean multable;
	public boolean isMult;
	public String multTextureRegionName;
	public int multTextureIndex;

	/*--------LifeCycle Methods-------*/
	public MultableIngredientSprite(TextureRegion textureRegion, String textureRegionName, int index) {
		super(textureRegion);
		this.textureRegionName = textureRegionName;
		this.index = index;
		// multable stays false until setMultTextureRegion stores a second region, so callers can
		// check it before using multTextureRegionName.
		this.multable = false;
		this.isMult = false;
	}	

	/*--------Public Methods-------*/
	public void setMultTextureRegion(String multTextureRegionName, int multTextureIndex) {
		this.multTextureRegionName = multTextureRegionName;
		this.multTextureIndex = multTextureIndex;
		multable = true;
	}
	
	public void resetTexture(TextureAtlas ingredientsDecoAtlas, String textureName, int textureIndex) {
		// Only the displayed region changes here; textureRegionName, index and isMult keep their
		// values, so callers must update them to match.
		setRegion(new TextureRegion(ingredientsDecoAtlas.findRegion(textureName, textureIndex)));
	}

}
