/*
 * Reaches step 2 through the title, the shop, step 1 and the no-ingredient popup's go-on button,
 * then checks dough pulling, undo and the hand-over to step 3.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalmevia.pizzamakerandroid.GameTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakePizzaStep2Test extends GameTest {

	@Test
	public void dragOnTheDoughPullsTheRimUndoRestoresAndTickHandsItOn() {
		start();
		tap("btn_start");
		tap(160, 240);
		tap("btn_done");
		tap(160, 240);
		tap("ic_l_complete");
		tap("noIngredientPopup_negative");
		frames(20);
		Actor tip = (Actor) field(screen(), "chefSayingGroup");
		assertEquals(0, tip.x, 0);
		tap(160, 240);
		assertEquals(320, tip.x, 0);

		Dough dough = (Dough) field(screen(), "dough");
		float[] round = dough.meshArray.clone();
		// This drag starts at y 300, above the dough's top at 261.8, so the mesh stays round.
		drag(160, 300, 160, 230);
		assertArrayEquals(round, dough.meshArray, 0);
		for (int i = 0; i < 10; i++) drag(200, 196.8f, 289, 196.8f);
		float[] a = dough.meshArray;
		assertTrue(a[5] > 250);
		// Vertex 1 is pulled past x 250 while vertex 181, across the dough, stays put; no rim
		// vertex goes further than 130 from the centre.
		assertEquals(round[181 * 5], a[181 * 5], 0);
		for (int i = 5; i < a.length; i += 5) assertTrue(Math.hypot(a[i] - 160, a[i + 1] - 196.8) <= 130);

		tap("btn_undo");
		Dough fresh = (Dough) field(screen(), "dough");
		assertNotSame(dough, fresh);
		assertArrayEquals(round, fresh.meshArray, 0);
		tap("ic_l_complete");
		assertTrue(screen() instanceof MakePizzaStep3);
		// Undo builds a new round Dough, and the tick hands that same object to the game manager
		// for step 3.
		assertSame(fresh, game.gameManager.getMakePizzaStep2Dough());
	}
}
