/*
 * Shows a dial image that steps through four rotation angles. Each runAnimation advances the level
 * and, at the same time, runs a quick shrink-and-restore pulse and a 0.2 s rotation to the new
 * angle. The listener is told when both finish.
 */
package com.dalmevia.pizzamakerandroid.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.RotateTo;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.utils.Scaling;

public class SwitchImage extends StatedImage {
	private int[] levelDegree = new int[]{-57,-25,20,60};
	public int currentLevel = 0;
	
	public SwitchImage (TextureRegion enableTextureRegion, TextureRegion disableTextureRegion, Scaling scaling, String name) {
		super(enableTextureRegion, disableTextureRegion, scaling, name);
		// The image starts rotated to the level-0 angle, -57 degrees.
		rotation = levelDegree[currentLevel];
	}

	@Override
	public void runAnimation() {
		
		currentLevel++;
		// The level wraps after 3. From level 3 it becomes 0, and the dial turns from 60 back to
		// -57 degrees.
		if (currentLevel> 3) {currentLevel = 0;};
		this.action(Parallel.$(Sequence.$(ScaleTo.$(0.8f,0.8f,0.1f),ScaleTo.$(1,1,0.1f)),RotateTo.$(levelDegree[currentLevel],0.2f)).setCompletionListener(listener));
	}
}
