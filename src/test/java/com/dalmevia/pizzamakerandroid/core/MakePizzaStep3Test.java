/*
 * Robolectric tests of the third making step, where sauce and then toppings go on the dough made
 * in step 2. Each test calls start() and then step3(), which stores two step-1 ingredients and
 * plays step 2 to its end, so the screen under test is whatever finishing step 2 produced. The
 * screen's private state is read through field() by its string name, so renaming one of those
 * fields in MakePizzaStep3 breaks these tests at run time rather than at compile time. row() turns
 * a table of icons into one string, so a single assertion checks both the order and the lock
 * marks.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalmevia.pizzamakerandroid.GameTest;
import com.dalmevia.pizzamakerandroid.ui.IngredientIconGroup;
import com.dalmevia.pizzamakerandroid.ui.MultableIngredientSprite;
import com.dalmevia.pizzamakerandroid.ui.SubIngredientGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakePizzaStep3Test extends GameTest {

	/** Step 1 chopped onion and tomato; a touch closes step 2's tip (if any) and its tick hands the dough on. */
	private MakePizzaStep3 step3() {
		// The two names become the chopped ingredients; the toppings test expects them back in the
		// sub row as ingredients_onion and ingredients_tomato.
		game.gameManager.saveStep1Ingredient("onion");
		game.gameManager.saveStep1Ingredient("tomato");
		game.gameManager.setScreen(new MakePizzaStep2(game));
		frames(5);
		tap(160, 20);
		tap("ic_l_complete");
		// The cast throws ClassCastException if finishing step 2 did not switch to MakePizzaStep3.
		return (MakePizzaStep3) screen();
	}

	/** The row's names in order, a locked one marked with a star. */
	private String row(String table) {
		// Each name is followed by a space, so an empty table gives the empty string and every
		// expected value ends in a space.
		String names = "";
		for (Actor a : ((Group) field(screen(), table)).getActors()) {
			// Only these two group types are handled; any other actor in the table makes the cast
			// throw.
			boolean locked = a instanceof SubIngredientGroup ? ((SubIngredientGroup) a).isLocked : ((IngredientIconGroup) a).isLocked;
			names += a.name + (locked ? "* " : " ");
		}
		return names;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sauceGoesOnTheDoughOnlyUndoClearsItTickMovesToToppings() {
		start();
		MakePizzaStep3 s = step3();
		// The hint's starting alpha is kept so that the check after ten frames can show that its
		// flicker has changed it.
		Actor tip = (Actor) field(s, "chefSayingGroup1"), hint = actor("ic_flickering");
		float alpha = hint.color.a;
		frames(10);
		assertEquals(0, tip.x, 0);
		assertNotEquals(alpha, hint.color.a, 0.01f);
		// With the tip showing, this tap sends the tip out to x 320 and does not open the buy
		// popup, whose scale stays 0.
		tap("cheese");
		assertEquals(320, tip.x, 0);
		assertEquals(0, ((Actor) field(s, "popup")).scaleX, 0);

		List<Sprite> sauce = (List<Sprite>) field(s, "ingredientSauceList");
		// A drag from x 40 to 120 at height 196 lays no sauce; one from 160 to 310 lays some, and
		// every blob's centre (x plus half the width, y plus half the height) must fall inside the
		// dough polygon.
		drag(40, 196, 120, 196);
		assertTrue(sauce.isEmpty());
		drag(160, 196, 310, 196);
		assertFalse(sauce.isEmpty());
		Dough dough = game.gameManager.getMakePizzaStep2Dough();
		for (Sprite b : sauce) assertTrue(dough.isInsidePolygon(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2));
		// A single undo removes all of the sauce, not just the last blob.
		tap("btn_undo");
		assertTrue(sauce.isEmpty());

		// Finishing the sauce stays on step 3 and slides in the second tip.
		tap("ic_l_complete");
		frames(10);
		assertEquals(0, ((Actor) field(s, "chefSayingGroup2")).x, 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void toppingsRowsShowLocksAndPlacePiecesOfOwnedItemsOnTheDough() {
		start();
		game.gameManager.setHasExperience();
		// Owning fruit_apple as a bonus unlocks the fruit group in the main row, while the other
		// fruits stay starred.
		game.gameManager.saveBonusItem("fruit_apple");
		MakePizzaStep3 s = step3();
		// This tick leaves the sauce stage, so the rows checked below are the toppings rows.
		tap("ic_l_complete");
		assertEquals("sort_ingredientsl cheese* fruit candy* seafood* cereal* sort_snack* sort_petfood* choco_bean* ", row("mainTable"));
		// The sub row opens on the step-1 ingredients, now with the ingredients_ prefix.
		assertEquals("ingredients_onion ingredients_tomato ", row("subTable"));

		List<MultableIngredientSprite> pieces = (List<MultableIngredientSprite>) field(s, "ingredientDecoList");
		tap("ingredients_onion");
		// Three taps give only two pieces, so the tap at 40,150 adds none; the first piece comes
		// from the chosen onion.
		tap(160, 196);
		tap(170, 215);
		tap(40, 150);
		assertEquals(2, pieces.size());
		assertEquals("ingredients_onion", pieces.get(0).textureRegionName);
		// Undo takes off only the last piece, so the count goes from 2 to 1.
		tap("btn_undo");
		assertEquals(1, pieces.size());

		tap("fruit");
		assertEquals("fruit_apple fruit_banana* fruit_blueberry* fruit_kiwi* fruit_melon* ", row("subTable"));
		Actor popup = (Actor) field(s, "popup");
		// Banana is locked, so tapping it opens the buy popup, and the negative answer closes it
		// again.
		tap("fruit_banana");
		assertTrue(popup.scaleX > 0);
		tap("confirmBuy_negative");
		assertEquals(0, popup.scaleX, 0);
		// Closing the popup sets every ring twinkling again; the chosen group's ring keeps one loop.
		assertEquals(1, actions(((Group) ((Group) field(s, "mainTable")).findActor("fruit")).findActor("twinkleCircle")));
		tap("fruit_apple");
		tap(160, 196);
		// The apple piece is added after the onion piece that remains, at index 1.
		assertEquals("fruit_apple", pieces.get(1).textureRegionName);
		SubIngredientGroup apple = (SubIngredientGroup) ((Group) field(s, "subTable")).findActor("fruit_apple");
		// Deselecting and then reselecting must leave exactly one action on selectedBase; a second
		// one would mean the animations stack.
		apple.setSelected(false);
		apple.setSelected(true);
		assertEquals(1, actions(apple.findActor("selectedBase")));

		// A drag that starts on a locked group scrolls the row and chooses nothing.
		drag(197, 404, 97, 404);
		// The drag covers 100 pixels to the left, and the row must have moved more than 90 of
		// them.
		assertTrue(((Actor) field(s, "mainTable")).x < -90);
		assertEquals(0, popup.scaleX, 0);
		assertEquals("fruit", ((MainIngredient) field(s, "selectedMain")).name);

		tap("ic_l_complete");
		assertTrue(screen() instanceof MakePizzaStep4);
		// Step 4 gets the same list object, not a copy, through the game manager.
		assertSame(pieces, game.gameManager.getMakePizzaStep3ingredientDecoList());
	}

	@Test
	public void lockedGroupOpensShopOverStep3AndItsExitReturnsWithLocksRedrawn() {
		start();
		game.gameManager.setHasExperience();
		MakePizzaStep3 s = step3();
		tap("ic_l_complete");
		// Nothing is bought yet, so cheese is locked: the tap opens the buy popup, and its
		// positive answer opens the shop over step 3.
		tap("cheese");
		tap("confirmBuy_positive");
		Screen shop = screen();
		assertTrue(shop instanceof ShopScreen);
		// The purchase is written straight into the game manager and not through the shop's
		// buttons.
		game.gameManager.savePurchasedItem("cheese");
		tap("btn_exit");
		// Exit returns to the very same step-3 instance, and the shop's button sound is no longer
		// playing.
		assertSame(s, screen());
		assertFalse(((Sound) field(shop, "buttonSound")).isPlaying());
		// After the locks are redrawn cheese has lost its star; fruit keeps one because no apple
		// is owned in this test.
		assertTrue(row("mainTable").startsWith("sort_ingredientsl cheese fruit* "));
		// Showing and finishing another temp shop screen brings back s again.
		game.gameManager.setTempScreen(new ShopScreen(game));
		frames(2);
		game.gameManager.finishedTempScreen();
		assertSame(s, screen());
		frames(2);
		tap("cheese");
		// Once cheese is bought, all five of its items are listed without stars.
		assertEquals("cheese_cube cheese_grains cheese_longStrip cheese_piece cheese_strip ", row("subTable"));
	}
}
