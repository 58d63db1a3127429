/*
 * Checks locale handling: a German device gets the German chef tip on the shop screen, the
 * language file reader splits lines into key/value pairs, and GameManager maps device locales to
 * supported ones and flags those that need the special charset.
 */
package com.dalmevia.pizzamakerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalmevia.pizzamakerandroid.core.ActionResolver;
import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.dalmevia.pizzamakerandroid.core.ShopScreen;
import com.dalmevia.pizzamakerandroid.tools.GameDataReader;
import com.dalmevia.pizzamakerandroid.tools.Settings;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends GameTest {

	@Test
	@Config(qualifiers = "de-rDE")
	public void germanDeviceGetsGermanChefTip() {
		start();
		assertEquals("de_DE", game.gameManager.getCurrentLocale());
		tap("btn_start");
		assertTrue(screen() instanceof ShopScreen);
		String tip = "";
		// The tip is the text of the last Label in chefSayingGroup.
		for (Actor a : ((Group) field(screen(), "chefSayingGroup")).getActors())
			if (a instanceof Label) tip = (String) field(a, "text");
		assertTrue(tip, tip.startsWith("Gestalte deine Pizza!"));
	}

	@Test
	public void languageFileSkipsBlankLinesAndKeepsEmptyValues() throws Exception {
		File file = File.createTempFile("language", ".txt");
		java.nio.file.Files.write(file.toPath(), "a=b\n\nempty=\nc=d=\n".getBytes("UTF-8"));
		Files files = Gdx.files;
		// The proxy answers every Files call with a handle on the temp file, whatever path is
		// asked for.
		Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Files.class},
				(proxy, method, args) -> new FileHandle("en_US.txt", FileType.External, file));
		try {
			HashMap<String, String> language = GameDataReader.readLanguage("en_US");
			// Of the lines a=b, blank, empty= and c=d=, the blank one is dropped, each key is cut
			// at its first '=', and an empty value stays as an empty string.
			assertEquals(3, language.size());
			assertEquals("b", language.get("a"));
			assertEquals("", language.get("empty"));
			assertEquals("d=", language.get("c"));
		} finally {
			// Restoring Gdx.files keeps the stub out of later tests.
			Gdx.files = files;
		}
	}

	private GameManager manager(String locale) {
		// Every resolver method returns the given string, or null, so whichever method the manager
		// asks gives back that locale.
		return new GameManager(null, (ActionResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ActionResolver.class}, (proxy, method, args) -> locale));
	}

	@Test
	public void localeChoiceAndSpecialCharset() {
		for (String locale : Settings.support_locale) {
			GameManager m = manager(locale);
			assertEquals(locale, m.getCurrentLocale());
			// The substring check marks ja_JP, zh_CN and zh_TW as the special-charset locales.
			assertEquals(locale, "ja_JP zh_CN zh_TW".contains(locale), m.isUsingSpecialCharset);
		}
		// zh_HK is not in the supported list but falls to zh_TW and keeps the special charset.
		assertEquals("zh_TW", manager("zh_HK").getCurrentLocale());
		assertTrue(manager("zh_HK").isUsingSpecialCharset);
		// Other unsupported locales, and null, fall back to en_US without the special charset.
		for (String other : new String[] {"de_AT", "pt_BR", null}) {
			assertEquals("en_US", manager(other).getCurrentLocale());
			assertEquals(false, manager(other).isUsingSpecialCharset);
		}
	}
}
