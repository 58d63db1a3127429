/*
 * Fills the chef's message box with one wrapped label in the normal font. The text comes from the
 * language map by key.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Step4ChefSayingGroup extends ChefSayingGroup {

	public Step4ChefSayingGroup(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name, width, height, isUsingSpecialCharset);
	}
	@Override
	protected void constructMessageBox() {
		
		Label label = new Label(GameManager.getLanguageMap().get("Put_in_oven") , labelStyleWithNormalFont);
		// x and y are fractions of the group size, so with height 500 the label sits at y 240. The
		// label's box is fixed.
		label.x = width * 0.12f;
		label.y = height * 0.48f;
		label.width = 140;
		label.height = 145;
		label.setWrap(true);
		label.setAlignment(1);//See Align.java for more align values
		addActor(label);
	}
}
