/*
 * Robolectric tests of the shop reached from the title: the tutorial path from Start, buying item
 * groups with coins, coin packages and unlock-all through the Iap store, and free coins from the
 * offers. The helpers work on the shop's uiStage: tapRow scrolls the list with drags until a row
 * is near the middle of the pane and then taps it, and shown waits 25 frames and counts a popup as
 * open only when its scale is exactly 1. online switches the connectivity shadow between no
 * network and the network saved when going offline. Every test starts with 100 coins; store
 * answers are faked with Iap.approvePurchase and Galnofen.queueCredits.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalmevia.pizzamakerandroid.GameTest;

import java.util.Arrays;

import galnofen.android.core.Galnofen;
import galnofen.android.iap.Iap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop as the title's Start and Shop open it: lists, coins, the store and the offers. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreenTest extends GameTest {
	/**
	 * Set by online(false) and given back by online(true); calling online(true) before any
	 * online(false) installs null, which means offline.
	 */
	private NetworkInfo network;

	@Test
	public void startOpensShopTutorialWithChefTipUntilFirstTouchAndDoneLeadsToStep1() {
		start();
		// Start opens the shop with the tutorial group step0, which the Shop button path does not
		// have.
		tap("btn_start");
		assertTrue(screen() instanceof ShopScreen);
		assertNotNull(stage().findActor("step0"));
		Actor chef = (Actor) field(screen(), "chefSayingGroup");
		frames(30);
		assertEquals(0, chef.x, 0);
		tap(160, 240);
		assertEquals(320, chef.x, 0);
		tap("btn_done");
		assertTrue(screen() instanceof MakePizzaStep1);
	}

	@Test
	public void shopButtonOpensShopWhoseExitReturnsToTitle() {
		shop();
		// Opened from the Shop button, the chef tip is already off screen at x 320.
		assertEquals(320, ((Actor) field(screen(), "chefSayingGroup")).x, 0);
		assertNull(stage().findActor("step0"));
		tap("btn_exit");
		assertTrue(screen() instanceof TitleScreen);
	}

	@Test
	public void buyingGroupsWithCoins() {
		Galnofen.log.clear();
		shop();
		// Cheese's price uses coinFont and candy's uses redCoinFont while the player has 100
		// coins.
		assertSame(field(screen(), "coinFont"), font("cheese_mainIcon"));
		assertSame(field(screen(), "redCoinFont"), font("buyingredients_candy"));
		// The ingredients row is already stamped as owned, so tapping it opens neither popup.
		assertNotNull(row("buyingredients_ingredients").findActor("stampIcon"));
		tapRow("buyingredients_ingredients");
		assertFalse(shown("confirmBuy") || shown("notEnough"));

		tapRow("cheese_mainIcon");
		assertTrue(shown("confirmBuy"));
		tap("confirmBuy_negative");
		assertFalse(shown("confirmBuy"));
		assertEquals(100, game.gameManager.getGameCoin());
		assertFalse(game.gameManager.getPurchasedItem().contains("cheese"));
		tapRow("cheese_mainIcon");
		tap("confirmBuy_positive");
		// Cheese costs 60: 100 minus 60 leaves 40, and its row gains the stamp.
		assertEquals(40, game.gameManager.getGameCoin());
		assertTrue(game.gameManager.getPurchasedItem().contains("cheese"));
		assertNotNull(row("cheese_mainIcon").findActor("stampIcon"));

		tapRow("buyingredients_fruits");
		// Fruits cost more than the 40 coins left, so the notEnough popup shows.
		assertTrue(shown("notEnough"));
		tap("notEnough_negative");
		assertFalse(shown("notEnough"));
		tapRow("buyingredients_fruits");
		tap("notEnough_positive");
		// notEnough's positive answer leaves the ingredient list: btn_ingredients becomes visible,
		// the way btn_coins hides once the coins list is open.
		assertTrue(actor("btn_ingredients").visible);

		// a second purchase with coins is not reported again
		game.gameManager.setGameCoin(100);
		tap("btn_ingredients");
		tapRow("buyingredients_petfood");
		tap("confirmBuy_positive");
		// Pet food costs 70: 100 minus 70 leaves 30.
		assertEquals(30, game.gameManager.getGameCoin());
		// Two coin purchases give only one making_pizza event.
		assertEquals(1, Galnofen.log.stream().filter(e -> e.equals("action ppa_making_pizza")).count());
	}

	@Test
	public void dragScrollsTheListAndIsNeverATap() {
		Galnofen.log.clear();
		shop();
		tapRow("buyingredients_chocobean");
		assertTrue(shown("notEnough"));
		// tapRow drags before it taps, so exactly one Clicked event proves that the drags counted
		// as no tap.
		assertEquals(1, Galnofen.log.stream().filter(e -> e.startsWith("event Clicked")).count());
		assertTrue(last().contains("choco_bean"));
	}

	@Test
	public void coinPackagesFromTheStore() {
		shop();
		tap("btn_coins");
		assertFalse(actor("btn_coins").visible);
		tap("cornerIcon");
		// The tap is logged, but coins stay at 100 because this purchase was never approved.
		assertTrue(last().matches("event Clicked.*pizza_picasso_100coins.*"));
		assertEquals(100, game.gameManager.getGameCoin());
		Iap.approvePurchase("pizza_picasso_500coins");
		tapRow("2");
		frames(2);
		// Once approved, row 2 adds 500 within two frames: 100 plus 500 makes 600.
		assertEquals(600, game.gameManager.getGameCoin());
		assertTrue(last().matches("event Purchased.*pizza_picasso_500coins.*"));
		// With 600 coins, candy's price switches from the red font to coinFont.
		assertSame(field(screen(), "coinFont"), font("buyingredients_candy"));

		tap("btn_coins");
		online(false);
		tapRow("1");
		assertTrue(shown("noConnection"));
		tap("noConnection_positive");
		assertFalse(shown("noConnection"));
		// Offline, the package cannot be bought and the coins stay at 600.
		assertEquals(600, game.gameManager.getGameCoin());
	}

	@Test
	public void unlockAllFromTheStore() {
		shop();
		online(false);
		tapRow("ic_allitems");
		assertTrue(shown("noConnection"));
		tap("noConnection_positive");
		online(true);
		tapRow("ic_allitems");
		// Without approval the tap adds nothing, and only the two items owned at the start are
		// listed.
		assertEquals(2, game.gameManager.getPurchasedItem().size());
		Iap.approvePurchase("pizza_picasso_unlock_all");
		tapRow("ic_allitems");
		frames(2);
		// Once approved, all nine main groups are bought and the row is stamped.
		assertTrue(game.gameManager.getPurchasedItem().containsAll(Arrays.asList(
				"sort_ingredientsl", "cheese", "fruit", "candy", "seafood", "cereal", "sort_snack", "sort_petfood",
				"choco_bean")));
		assertNotNull(row("ic_allitems").findActor("stampIcon"));
	}

	@Test
	public void freeCoinsFromTheOffers() {
		Galnofen.queueCredits(30);
		start();
		// Credits queued before start are added at start: 100 plus 30 makes 130.
		assertEquals(130, game.gameManager.getGameCoin());
		tap("btn_shop");
		tap("btn_coins");
		Galnofen.queueCredits(50);
		tap("ic_tapjoy");
		// 130 plus 50 makes 180; the toast joins the number and the text with no space.
		assertEquals(180, game.gameManager.getGameCoin());
		assertEquals("50Pizza Coin added", ShadowToast.getTextOfLatestToast());
		online(false);
		tap("ic_tapjoy");
		assertTrue(shown("noConnection"));
	}

	private void shop() {
		start();
		tap("btn_shop");
	}

	private void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!on) network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? network : null);
	}

	private String last() {
		return Galnofen.log.get(Galnofen.log.size() - 1);
	}

	private Stage stage() {
		return (Stage) field(screen(), "uiStage");
	}

	private Group row(String name) {
		return (Group) actor(name);
	}

	private boolean shown(String popup) {
		// Waiting first lets a popup's scale animation finish; any scale other than exactly 1, or
		// no such actor, counts as not shown.
		frames(25);
		Actor a = stage().findActor(popup);
		return a != null && a.scaleX == 1;
	}

	/** The font of the row's price. */
	private Object font(String row) {
		// Returns the style font of the first Label among the row's children, or null if the row
		// has none.
		for (Actor a : row(row).getActors()) {
			if (a instanceof Label) return ((Label.LabelStyle) field(a, "style")).font;
		}
		return null;
	}

	/** Drags the list until the row of that name is about the pane's middle, then taps it. */
	private void tapRow(String name) {
		Actor row = actor(name), table = row.parent, pane = table.parent;
		// d is how far the row's centre, in pane coordinates, is from the pane's middle, and y is
		// the pane's middle on the stage.
		float d = pane.height / 2 - table.y - row.y - row.height / 2, y = pane.y + pane.height / 2;
		// Each drag covers at most 150: for d of 400, n is 3 and each drag covers about 133, from
		// y minus 67 to y plus 67; for d of 0 there are no drags.
		int n = (int) Math.ceil(Math.abs(d) / 150);
		for (int i = 0; i < n; i++) drag(160, y - d / n / 2, 160, y + d / n / 2);
		tap(name);
	}
}
