/*
 * Shows a popup with a fixed English message and one confirm button. The label is kept in a field
 * so that setMessage can replace its text later.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public class Step5NoSdCardPopUp extends PopupGroup {

	private Label label;
	
	public Step5NoSdCardPopUp(String name, int width, int height, boolean isUsingSpecialCharset) {
		super(name, width, height, isUsingSpecialCharset);
	}
	
	@Override
	protected void constructPopupContent() {
		label = new Label("Cannot take photo because no SD card can be detected...", labelStyle);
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
		// Centres the button horizontally, so with width 400 and a button 100 wide it lands at x
		// 150.
		positive.x = (width - positive.getPrefWidth()) / 2;
		positive.y = height * .3f;
		addActor(positive);
	}

	/**
	 * The text changes only after constructPopupContent has assigned the label. Before that, the
	 * call does nothing.
	 */
	public void setMessage(String text){
		if(label != null){
			label.setText(text);
		}
	}
}
