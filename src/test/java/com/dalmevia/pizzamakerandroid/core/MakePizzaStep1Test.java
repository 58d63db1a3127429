/*
 * Walks the Android game into step 1 and checks three things: the chopping flow, the warning popup
 * when the tick is tapped with nothing chopped, and the Home button clearing saved progress from
 * steps 1 and 2. Actors are found by name on the current screen's stages, so these names must
 * match the screens'.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalmevia.pizzamakerandroid.GameTest;
import com.dalmevia.pizzamakerandroid.gameobject.CuttingIngredient;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakePizzaStep1Test extends GameTest {

	/** Title's Start, a touch for the shop's chef tip, the shop's Done. */
	private void openStep1() {
		start();
		tap("btn_start");
		// A tap in the middle of the 320x480 stage dismisses the shop's chef tip before Done is
		// tapped.
		tap(160, 240);
		tap("btn_done");
		frames(20);
	}

	private float circleAlpha(String ingredient) {
		return ((Group) actor(ingredient)).findActor("twinkleCircle").color.a;
	}

	@Test
	public void doneOpensStep1WhereChoppingFillsABowlAndTickOpensStep2() {
		openStep1();
		assertTrue(screen() instanceof MakePizzaStep1);
		Actor tip = (Actor) field(screen(), "chefSayingGroup");
		// The tip starts at x 0, and a tap moves it to 320, the stage's width, out of view.
		assertEquals(0, tip.x, 0);
		tap(160, 240);
		assertEquals(320, tip.x, 0);
		// Before anything is picked the circles twinkle, so the tomato circle's alpha is below 1.
		assertTrue(circleAlpha("tomato") < 1);

		Sprite[] bowls = (Sprite[]) field(screen(), "bowl");
		Sprite emptyBowl = bowls[1];
		tap("onion");
		frames(20);
		// Picking the onion stops every circle's fade at full alpha.
		for (String ingredient : MakePizzaStep1.INGREDIENTS) assertEquals(1, circleAlpha(ingredient), 0);
		CuttingIngredient onion = (CuttingIngredient) field(screen(), "currentCuttingIngredient");
		for (int step = 1; step <= 8; step++) {
			assertEquals(step, onion.cuttingStep);
			Actor image = actor("ingredientImage");
			// Odd steps tap the ingredient and even steps tap the knife; before the eighth step
			// each tap replaces the ingredient image.
			tap(step % 2 == 0 ? "knifeImage" : "ingredientImage");
			if (step < 8) assertNotSame(image, actor("ingredientImage"));
		}
		assertTrue((Float) field(screen(), "current_knife_position") < 233.6f);
		assertTrue(((Sound) field(screen(), "chokSound")).isPlaying());
		assertNull(field(screen(), "currentCuttingIngredient"));
		assertEquals(Collections.singleton("onion"), game.gameManager.getStep1Ingredient());
		// Once the onion is done, its bowl slot holds a new sprite.
		assertNotSame(emptyBowl, bowls[1]);

		tap("ic_l_complete");
		assertTrue(screen() instanceof MakePizzaStep2);
	}

	@Test
	public void tickWithNothingChoppedWarnsOkGoesBackCloseGoesOn() {
		openStep1();
		tap(160, 240);
		tap("ic_l_complete");
		frames(20);
		Actor popup = (Actor) field(screen(), "popup");
		// scaleX 1 means the popup is open, and 0 means it is closed.
		assertEquals(1, popup.scaleX, 0);
		tap("noIngredientPopup_positive");
		assertEquals(0, popup.scaleX, 0);
		// The positive button keeps the player in the chopping state; the negative one goes on to
		// step 2.
		assertEquals("CUTTING_INGREDIENT", field(screen(), "state").toString());
		tap("ic_l_complete");
		tap("noIngredientPopup_negative");
		assertTrue(screen() instanceof MakePizzaStep2);
	}

	@Test
	public void homeFromStep1Or2ClearsTheMakingAndShowsTheTitle() {
		start();
		// A saved onion gives Home something to clear.
		game.gameManager.setHasExperience();
		game.gameManager.saveStep1Ingredient("onion");
		game.gameManager.setScreen(new MakePizzaStep1(game));
		tap("btn_home");
		assertTrue(screen() instanceof TitleScreen);
		assertTrue(game.gameManager.getStep1Ingredient().isEmpty());

		game.gameManager.saveStep1Ingredient("onion");
		game.gameManager.setMakePizzaStep2Dough(new Dough(65, 160, 196.8f));
		game.gameManager.setScreen(new MakePizzaStep2(game));
		tap("btn_home");
		assertTrue(screen() instanceof TitleScreen);
		assertTrue(game.gameManager.getStep1Ingredient().isEmpty());
		assertNull(game.gameManager.getMakePizzaStep2Dough());
	}
}
