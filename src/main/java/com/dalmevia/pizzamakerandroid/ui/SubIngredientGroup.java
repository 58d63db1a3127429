/*
 * Shows one ingredient as a tile: the ingredient image, a selection base that blinks behind it,
 * and a lock overlay. Both extras are toggled by looking them up by actor name. The tile takes its
 * size from the ingredient image, and both overlays are centred within it.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class SubIngredientGroup extends Group{
	public StatedImage ingredientImage;
	private Image selectedBase;
	private Image lockImage;
	public boolean isLocked;
	public String name;
	public SubIngredientGroup(TextureRegion ingredientImageTR, TextureRegion selectedBaseTR, TextureRegion lockTR, String name) {
		super(name);
		this.name = name;
		ingredientImage = new DiminishImage(ingredientImageTR,null, Scaling.none, name);
		// The size is copied from the image before the overlays are centred, so the centring below
		// uses the image's size.
		width = ingredientImage.width;
		height = ingredientImage.height;
		// findActor looks for the names "selectedBase" and "lock" below. Renaming either one
		// breaks the toggling.
		selectedBase = new Image(selectedBaseTR, Scaling.none, 1, "selectedBase");
		selectedBase.x = (width - selectedBase.getPrefWidth()) / 2;
		selectedBase.y = (height - selectedBase.getPrefHeight()) / 2;
		lockImage = new Image(lockTR, Scaling.none, 1, "lock");
		lockImage.x = (width - lockImage.getPrefWidth()) / 2;
		lockImage.y = (height - lockImage.getPrefHeight()) / 2;

		addActor(ingredientImage);
	}
	public void setSelected(boolean selected) {
		if (selected) {
			// This acts only when the base is absent, so repeated selection does nothing.
			// Re-adding the base before the image keeps the image drawn on top.
			if (this.findActor("selectedBase") == null) {
				clear();
				addActor(selectedBase);
				addActor(ingredientImage);
				// Fades out for 0.5 s, then in for 0.5 s, and repeats until the base is removed.
				// A loop left from an earlier selection is cleared first, so loops never pile up.
				selectedBase.clearActions();
				selectedBase.action(Forever.$(Sequence.$(FadeOut.$(0.5f), FadeIn.$(0.5f))));
			}
		} else {
			if (this.findActor("selectedBase") != null) {				
				removeActor(selectedBase);
			}
		}
	}
	/**
	 * Removing the lock only when it is present, and adding it only when absent, avoids
	 * duplicates. isLocked is set every time either way.
	 */
	public void setEnable() {
		if (this.findActor("lock") != null) {
			removeActor(lockImage);
		}
		isLocked = false;
	}
	public void setDisable() {
		if (this.findActor("lock") == null) {
			addActor(lockImage);
		}
		isLocked = true;
	}
}
