/*
 * Fills a text popup with one wrapped label whose text comes from the language map by key.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Step5FacebookCaptionPopup extends PopupTextGroup {
	public Step5FacebookCaptionPopup(String name, int width, int height, boolean isUsingSpecialFont) {
		super(name, width, height, isUsingSpecialFont);
	}
	
	@Override
	protected void constructPopupContent() {
		Label textLabel = new Label(GameManager.getLanguageMap().get("Photo_caption"), labelStyle);
		// The label sits a little higher than in the plain popups, at 0.55 of the height. Its
		// width is a fixed 230, so with height 400 it is at y 220.
		textLabel.x = width * 0.13f;
		textLabel.y = height * 0.55f;
		textLabel.width = 230;
		textLabel.setWrap(true);
		textLabel.setAlignment(1);//See Align.java for more align values
		addActor(textLabel);
	}
	
}
