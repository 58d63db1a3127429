/*
 * Robolectric tests of the title screen: the sound toggle and its stored setting, the Facebook and
 * more-apps buttons with and without a network, and how the time server's answer decides the daily
 * bonus. DAY turns day numbers into the milliseconds that onTimeResponse takes, so a test can name
 * a day plus an offset within it. The offline checks go through tapOfflineShowsPopup, which waits
 * 30 frames after each tap so that the popup's scale animation has finished.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalmevia.pizzamakerandroid.GameTest;
import com.dalmevia.pizzamakerandroid.tools.Settings;
import com.dalmevia.pizzamakerandroid.ui.StatedImage;

import galnofen.android.core.Galnofen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest extends GameTest {
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
	 */
	static final long DAY = 86400000L;

	private boolean storedSound() {
		// Reads soundEnable from the PizzaPicasso preferences; with no stored value it gives true,
		// so sound counts as on.
		return activity.getSharedPreferences("PizzaPicasso", Context.MODE_PRIVATE).getBoolean("soundEnable", true);
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Nothing in these tests restores the network, so it stays off for the rest of the test.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Taps a button while offline: the no-connection popup shows, and its OK closes it. */
	private void tapOfflineShowsPopup(String name) {
		tap(name);
		frames(30);
		Actor popup = actor("noConnection");
		assertEquals(1f, popup.scaleX, 0.001f);
		tap("noConnection_positive");
		frames(30);
		assertEquals(0f, popup.scaleX, 0.001f);
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() {
		start();
		Music music = game.gameManager.getSoundManager().getCurrentMusic();
		assertTrue(music.isPlaying());
		StatedImage button = (StatedImage) actor("btn_sound");
		assertTrue(button.isActivated());

		tap("btn_sound");
		assertFalse(storedSound());
		assertFalse(music.isPlaying());
		assertFalse(button.isActivated());

		tap("btn_sound");
		assertTrue(storedSound());
		assertTrue(music.isPlaying());
		assertTrue(button.isActivated());

		// The third tap leaves sound off; the activity is then destroyed and started again, and
		// the stored off setting means no music is loaded and the button starts inactive.
		tap("btn_sound");
		controller.pause().stop().destroy();
		start();
		assertNull(game.gameManager.getSoundManager().getCurrentMusic());
		assertFalse(((StatedImage) actor("btn_sound")).isActivated());
		tap("btn_sound");
		assertTrue(game.gameManager.getSoundManager().getCurrentMusic().isPlaying());
	}

	@Test
	public void facebookButtonOpensPageOnlineAndPopupOffline() {
		start();
		tap("btn_fb");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The page address is built from Settings.facebook_id.
		assertEquals("http://www.facebook.com/apps/application.php?id=" + Settings.facebook_id, intent.getDataString());

		offline();
		tapOfflineShowsPopup("btn_fb");
		// Offline, the popup shows instead and no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void moreAppsButtonAsksGalnofenOnlineAndPopupOffline() {
		start();
		Galnofen.log.clear();
		tap("btn_moreapps");
		assertTrue(Galnofen.log.contains("moreApps"));

		Galnofen.log.clear();
		offline();
		tapOfflineShowsPopup("btn_moreapps");
		assertFalse(Galnofen.log.contains("moreApps"));
	}

	/** The time server's answer for a day: the first ever is due silently; then 14 days, once a day. */
	@Test
	public void dailyBonusFollowsStoredDays() {
		start();
		TitleScreen title = (TitleScreen) screen();
		GameManager manager = game.gameManager;
		Actor popup = actor("dailyBonusPopup");
		// The first answer ever makes the bonus due; the 5000 ms offset stays inside day 20000,
		// and the popup stays at scale 0.
		title.onTimeResponse(20000 * DAY + 5000);
		frames(30);
		assertTrue(manager.hasBonusItemToday);
		assertEquals("20000", manager.bonusDateStr);
		assertEquals(0f, popup.scaleX, 0.001f);

		manager.saveBonusItemDate("20000");
		// Thirteen days after the stored day 20000, the bonus is due again and its popup opens to
		// a scale of 0.8, which a touch closes.
		title.onTimeResponse(20013 * DAY);
		frames(30);
		assertTrue(manager.hasBonusItemToday);
		assertEquals("20013", manager.bonusDateStr);
		assertEquals(0.8f, popup.scaleX, 0.001f);
		tap(160, 240);
		assertEquals(0f, popup.scaleX, 0.001f);

		manager.saveBonusItemDate("20013");
		// 5000 ms later on the same stored day, the bonus is not due again.
		title.onTimeResponse(20013 * DAY + 5000);
		assertFalse(manager.hasBonusItemToday);
		// Day 20014 is not due either, although it follows the stored day: 20000 through 20013
		// already makes fourteen days.
		title.onTimeResponse(20014 * DAY);
		frames(30);
		assertFalse(manager.hasBonusItemToday);
		assertEquals(0f, popup.scaleX, 0.001f);
	}
}
