/*
 * Fills the chef's message box with a row of three ingredient icons, each on a selection circle,
 * then an arrow and a wrapped label whose text comes from the language map. Every position is a
 * fraction of the group's width and height.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Step1ChefSayingGroup extends ChefSayingGroup {
	public Step1ChefSayingGroup(String name, int width, int height, boolean useSpecialCharset) {
		super(name, width, height, useSpecialCharset);
	}
	@Override
	protected void constructMessageBox() {
		String[] ingredients_name = {"ingredients_onion", "ingredients_greenpepper", "ingredients_pepper"};
		// Each icon steps 0.18 of the width to the right, and its circle sits 0.02 width left of
		// it and 0.01 height below it. With width 400, the second icon lands at x 108 and its
		// circle at x 100.
		for (int i = 0; i < ingredients_name.length; i++) {
			Image ingredient = new Image(new TextureRegion(groupAtlas.findRegion(ingredients_name[i])));
			ingredient.x = width * (0.09f + 0.18f * i);
			ingredient.y = height * 0.71f;
			Image circle = new Image(new TextureRegion(groupAtlas.findRegion("ic_selectitem")));
			circle.x = width * (0.07f + 0.18f * i);
			circle.y = height * 0.70f;
			// The circle is added first so that the icon draws on top of it.
			addActor(circle);
			addActor(ingredient);
			
		}

		Image arrow = new Image(new TextureRegion(groupAtlas.findRegion("arrow")));
		arrow.x = width * 0.31f;
		arrow.y = height * 0.64f;
		addActor(arrow);
		
		
		Label label = new Label(GameManager.getLanguageMap().get("Chop_the_ingredients") , labelStyleWithLargeFont);
		label.x = width * 0.12f;
		label.y = height * 0.43f;
		// The label box stays a fixed 140 by 145 while its x and y scale.
		label.width = 140;
		label.height = 145;
		label.setWrap(true);
		label.setAlignment(1);//See Align.java for more align values
		addActor(label);

		
		
	}
}
