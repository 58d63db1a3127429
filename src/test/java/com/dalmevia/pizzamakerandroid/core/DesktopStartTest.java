/*
 * Starts the desktop program through Main.main, polls until its game reaches the title screen,
 * then checks the window title.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.jogl.JoglApplication;

import java.awt.Frame;
import java.nio.file.Files;

import org.junit.Test;

/** Runs the desktop program as its users start it (needs a display: xvfb-run). */
public class DesktopStartTest {

	@Test
	public void desktopStartOpensWindowAndReachesTitleScreen() throws Exception {
		// A fresh temporary home stops anything the program keeps under the user's home from
		// carrying over between runs.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Main.main(new String[0]);
		long end = System.currentTimeMillis() + 30000;
		// Polls every 100 ms for up to 30 s; screen() gives null until the Jogl application
		// exists.
		while (!(screen() instanceof TitleScreen) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertTrue(screen() instanceof TitleScreen);
		Frame frame = Frame.getFrames()[0];
		assertEquals("PizzaMaker", frame.getTitle());
	}

	private Object screen() {
		if (!(Gdx.app instanceof JoglApplication)) return null;
		return ((MyGame) ((JoglApplication) Gdx.app).listener).gameManager.getCurrentScreen();
	}
}
