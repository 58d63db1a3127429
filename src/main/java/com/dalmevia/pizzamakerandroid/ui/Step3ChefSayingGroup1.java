/*
 * Fills the chef's message box with one wrapped label in the large font, looked up in the language
 * map by key.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Step3ChefSayingGroup1 extends ChefSayingGroup {

	public Step3ChefSayingGroup1(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name, width, height, isUsingSpecialCharset);
	}
	@Override
	protected void constructMessageBox() {
		Label label = new Label(GameManager.getLanguageMap().get("Put_tomato_sauce") , labelStyleWithLargeFont);
		// x and y scale with the group while width 140 and height 145 stay fixed. With width 400,
		// x is 48.
		label.x = width * 0.12f;
		label.y = height * 0.48f;
		label.width = 140;
		label.height = 145;
		label.setWrap(true);
		label.setAlignment(1);//See Align.java for more align values
		addActor(label);
	}
}
