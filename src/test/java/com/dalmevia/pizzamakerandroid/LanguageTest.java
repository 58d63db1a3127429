package com.dalmevia.pizzamakerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalmevia.pizzamakerandroid.core.ActionResolver;
import com.dalmevia.pizzamakerandroid.core.GameManager;
import com.dalmevia.pizzamakerandroid.core.ShopScreen;
import com.dalmevia.pizzamakerandroid.tools.Settings;

import java.lang.reflect.Proxy;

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
		for (Actor a : ((Group) field(screen(), "chefSayingGroup")).getActors())
			if (a instanceof Label) tip = (String) field(a, "text");
		assertTrue(tip, tip.startsWith("Gestalte deine Pizza!"));
	}

	private GameManager manager(String locale) {
		return new GameManager(null, (ActionResolver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ActionResolver.class}, (proxy, method, args) -> locale));
	}

	@Test
	public void localeChoiceAndSpecialCharset() {
		for (String locale : Settings.support_locale) {
			GameManager m = manager(locale);
			assertEquals(locale, m.getCurrentLocale());
			assertEquals(locale, "ja_JP zh_CN zh_TW".contains(locale), m.isUsingSpecialCharset);
		}
		assertEquals("zh_TW", manager("zh_HK").getCurrentLocale());
		assertTrue(manager("zh_HK").isUsingSpecialCharset);
		for (String other : new String[] {"de_AT", "pt_BR", null}) {
			assertEquals("en_US", manager(other).getCurrentLocale());
			assertEquals(false, manager(other).isUsingSpecialCharset);
		}
	}
}
