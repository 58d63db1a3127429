package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Step1PopupGroup extends PopupGroup {

	public Step1PopupGroup(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name, width, height, isUsingSpecialCharset);
	}
	
	@Override
	protected void constructPopupContent() {
		// The text comes from the language map by key.
		// The label width stays 230 while x and y scale.
		Label label = new Label(GameManager.getLanguageMap().get("Dont_have_ingredients"), labelStyle);
		label.x = width * 0.13f;
		label.y = height * 0.5f;
		label.width = 230;
		label.setWrap(true);
		label.setAlignment(1);//See Align.java for more align values
		addActor(label);
	}
}
