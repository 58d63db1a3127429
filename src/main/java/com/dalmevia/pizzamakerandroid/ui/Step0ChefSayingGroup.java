/*
 * Fills the chef message box for the first step with a demo pizza image and the wrapped
 * "design_pizza" text, using the inherited atlas and normal-font label style.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Step0ChefSayingGroup extends ChefSayingGroup{
	
	public Step0ChefSayingGroup(String name, int width, int height,  boolean useSpecialCharset) {
		super(name, width, height, useSpecialCharset);
	}

	/**
	 * Places the picture at 60% of the height, above a 140×145 label box at 40%, with text wrapped
	 * inside the box.
	 */
	protected void constructMessageBox(){
		Image demopizza = new Image(new TextureRegion(groupAtlas.findRegion("demopizza", 3)));
		demopizza.x = width * 0.1f;
		demopizza.y = height * 0.6f;
		addActor(demopizza);
		
		Label label = new  Label(GameManager.getLanguageMap().get("design_pizza"), labelStyleWithNormalFont) ;
		label.x = width * 0.12f;
		label.y = height * 0.40f;
		label.width = 140;
		label.height = 145;
		label.setWrap(true);
		label.setAlignment(1);
		addActor(label);
	}
}
