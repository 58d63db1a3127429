/*
 * A Robolectric test of the baking step. It passes step 4 a hand-built dough, sauce list and
 * topping list through the game manager's step-2 and step-3 slots, filled before the screen is
 * created. It then sets an eight-second bake and checks what reaches step 5.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalmevia.pizzamakerandroid.GameTest;
import com.dalmevia.pizzamakerandroid.ui.MultableIngredientSprite;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakePizzaStep4Test extends GameTest {

	@Test
	public void eightSecondsBakeMeltsCheeseBurnsDoughAndHandsPizzaToStep5() {
		start();
		TextureAtlas deco = new TextureAtlas(Gdx.files.internal("atlas/ingredientDecoAtlas.txt"), Gdx.files.internal("atlas"));
		MultableIngredientSprite cheese = new MultableIngredientSprite(new TextureRegion(deco.findRegion("cheese_cube", 1)), "cheese_cube", 1);
		// Only cheese gets a second region, cheese_melt, so only cheese can switch over; pepper
		// has no melt region and keeps isMult false.
		cheese.setMultTextureRegion("cheese_melt", 1);
		MultableIngredientSprite pepper = new MultableIngredientSprite(new TextureRegion(deco.findRegion("ingredients_pepper", 1)), "ingredients_pepper", 1);
		ArrayList<Sprite> sauce = new ArrayList<Sprite>();
		// The sauce list holds one sprite copied from the pepper piece.
		sauce.add(new Sprite(pepper));
		ArrayList<MultableIngredientSprite> pieces = new ArrayList<MultableIngredientSprite>();
		pieces.add(cheese);
		pieces.add(pepper);
		game.gameManager.setMakePizzaStep2Dough(new Dough(65, 160f, 196.8f));
		game.gameManager.setMakePizzaStep3ingredientSauceList(sauce);
		game.gameManager.setMakePizzaStep3ingredientDecoList(pieces);
		game.gameManager.setScreen(new MakePizzaStep4(game));
		frames(30);
		Object step4 = screen();

		tap(160, 240); // the chef tip takes the first touch
		// Each switch tap raises remainingTime, which reads 2, 6 and then 8 seconds after the
		// three taps.
		for (float seconds : new float[] {2, 6, 8}) {
			tap("btn_switch");
			assertEquals(seconds, (Float) field(step4, "remainingTime"), 0);
		}
		tap("btn_startstove");
		frames(300); // about 5.4 s of baking
		// Halfway through, the bake is at condition 1 and the cheese has already switched to its
		// melt region.
		assertEquals(1, field(step4, "currentCondition"));
		assertTrue(cheese.isMult);
		assertFalse(pepper.isMult);
		frames(160); // about 8.1 s: 00.00 shows for half a second
		assertSame(step4, screen());
		// The screen changes only after these 40 further frames.
		frames(40);
		assertTrue(screen() instanceof MakePizzaStep5);
		// Step 5 gets doughCondition 2, one above the condition 1 seen during the bake.
		assertEquals(2, field(screen(), "doughCondition"));
		// assertSame checks that step 5 holds the very lists passed in, not copies.
		assertSame(sauce, field(screen(), "ingredientSauceList"));
		assertSame(pieces, field(screen(), "ingredientDecoList"));
		assertNotNull(field(screen(), "doughMaskTexture"));
	}
}
