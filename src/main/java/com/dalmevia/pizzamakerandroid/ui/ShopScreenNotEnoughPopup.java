package com.dalmevia.pizzamakerandroid.ui;

import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ShopScreenNotEnoughPopup extends PopupGroup{

	public ShopScreenNotEnoughPopup(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name, width, height, isUsingSpecialCharset);
	}

	/**
	 * Called from the PopupGroup constructor; the text is the "Dont_have_coins" entry of the
	 * language map.
	 */
	protected void constructPopupContent(){

		Label label = new Label(GameManager.getLanguageMap().get("Dont_have_coins"), labelStyle);
		label.x = this.width * 0.11f;
		label.y = this.height * 0.50f;
		// Text wraps within 250 px, starting at 11% of the popup width.
		label.width = 250;
		label.setWrap(true);
		label.setAlignment(1);
		addActor(label);
	}

}
