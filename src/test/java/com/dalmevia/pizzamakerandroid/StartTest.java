/*
 * Launches the Android activity and checks that it reaches the title screen with two views in its
 * layout, logs the title event and starts NotifyService. A second launch after a full destroy
 * reaches the title again but starts no service.
 */
package com.dalmevia.pizzamakerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dalmevia.pizzamakerandroid.core.TitleScreen;

import galnofen.android.core.Galnofen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTest {

	@Test
	public void androidStartReachesTitleScreenAndStartsReminderServiceOnce() {
		start();
		assertTrue(screen() instanceof TitleScreen);
		ViewGroup layout = (ViewGroup) gameView().getParent();
		assertEquals(2, layout.getChildCount());
		assertTrue(Galnofen.log.contains("event Enter Title Page {}"));
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());

		controller.pause().stop().destroy();
		start();
		assertTrue(screen() instanceof TitleScreen);
		// The shadow belongs to the new activity, so null means this launch started no service.
		assertNull(shadowOf(activity).getNextStartedService());
	}
}
