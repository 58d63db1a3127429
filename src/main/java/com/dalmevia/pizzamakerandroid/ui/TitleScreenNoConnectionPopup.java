/*
 * Shows a popup with a fixed English message and a single confirm button.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public class TitleScreenNoConnectionPopup extends PopupGroup {
	
	public TitleScreenNoConnectionPopup(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name, width, height, isUsingSpecialCharset);
	}

	@Override
	protected void constructPopupContent() {
		Label label = new Label("Please connect your device to Internet...", labelStyle);
		label.x = width * 0.13f;
		label.y = height * 0.5f;
		label.width = 230;
		label.setWrap(true);
		label.setAlignment(1);//See Align.java for more align values
		addActor(label);
	}
	
	@Override
	protected void constructPositionAndNegative(){
		positive = new ScaleImage(new TextureRegion(groupAtlas.findRegion("btn_confirm")), null, Scaling.none, name+"_positive");
		// Centres the button horizontally, so with width 360 and a button 120 wide it lands at x
		// 120. Its y is 0.3 of the height.
		positive.x = (width - positive.getPrefWidth()) / 2;
		positive.y = height * .3f;
		addActor(positive);
	}

}
