/*
 * Drives the menu screen: a tap on the locked challenge only shakes it and its lock, Freestyle
 * opens the shop with isStep0 set, and two quick taps on Home run one pulse before the title
 * screen appears.
 */
package com.dalmevia.pizzamakerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalmevia.pizzamakerandroid.core.MenuScreen;
import com.dalmevia.pizzamakerandroid.core.ShopScreen;
import com.dalmevia.pizzamakerandroid.core.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest extends GameTest {

	private void menu() {
		// Setting the screen directly skips the title screen, and five frames let the menu appear.
		game.gameManager.setScreen(new MenuScreen(game));
		frames(5);
	}

	@Test
	public void homeFreestyleAndLockedChallenge() {
		start();
		menu();
		Screen menu = screen();
		Actor locked = actor("btn_challenge_locked"), lock = actor("btn_lock");
		float lockedX = locked.x, lockX = lock.x;
		// the locked button's middle, left of its lock; looked at while it shakes
		touch(MotionEvent.ACTION_DOWN, 160, 126);
		frames(2);
		touch(MotionEvent.ACTION_UP, 160, 126);
		frames(6);
		// Six frames after release, both are more than half a unit from where they started; thirty
		// frames later they are back within 0.01.
		assertNotEquals(lockedX, locked.x, 0.5f);
		assertNotEquals(lockX, lock.x, 0.5f);
		frames(30);
		assertEquals(lockedX, locked.x, 0.01f);
		assertEquals(lockX, lock.x, 0.01f);
		assertEquals(menu, screen());
		assertFalse(game.gameManager.isStep0);

		tap("btn_freestyle");
		assertTrue(screen() instanceof ShopScreen);
		assertTrue(game.gameManager.isStep0);
		menu();
		// A second tap while the pulse runs starts no second one.
		Actor home = actor("btn_home");
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_DOWN, home.x + home.width / 2, home.y + home.height / 2);
			frames(1);
			touch(MotionEvent.ACTION_UP, home.x + home.width / 2, home.y + home.height / 2);
			frames(1);
		}
		assertEquals(1, actions(home));
		frames(30);
		assertTrue(screen() instanceof TitleScreen);
	}
}
