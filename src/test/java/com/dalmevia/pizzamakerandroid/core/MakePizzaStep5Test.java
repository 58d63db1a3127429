/*
 * Robolectric tests of the last step, which shows the pizza and can save it, email it or post it,
 * and which hands out the daily bonus item. step5() fakes what the earlier steps leave behind and
 * clears Galnofen.log, so the event counts asserted later see only what happens from there on. The
 * storage tests run with no SD card first, check the popup, then mount storage with
 * ShadowEnvironment and try again. The network test cuts the connection by giving the connectivity
 * shadow a null active network. Captured images are decoded with ImageIO and must match the frame
 * size of Gdx.graphics.
 */
package com.dalmevia.pizzamakerandroid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalmevia.pizzamakerandroid.GameTest;
import com.facebook.android.AsyncFacebookRunner;

import galnofen.android.core.Galnofen;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakePizzaStep5Test extends GameTest {

	/** Shows step 5 with what steps 1-4 stored; the lights turn, then the chef's share tip slides in. */
	private void step5() {
		// Only a step-1 ingredient and a dough are stored; this helper sets no sauce or topping
		// lists.
		game.gameManager.saveStep1Ingredient("ingredients_onion");
		game.gameManager.setMakePizzaStep2Dough(new Dough(65, 160f, 196.8f));
		Galnofen.log.clear();
		game.gameManager.setScreen(new MakePizzaStep5(game));
		frames(260);
	}

	private Actor overlay() {
		return ((Stage) field(screen(), "uiStage")).findActor("takeScreenShotLoadingGroup");
	}

	private void assertFrameSizedPng(byte[] png) throws Exception {
		// ImageIO.read returns null for bytes it cannot decode, so a payload that is not an image
		// fails here with a NullPointerException.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		assertEquals(Gdx.graphics.getWidth(), image.getWidth());
		assertEquals(Gdx.graphics.getHeight(), image.getHeight());
	}

	@Test
	public void touchAfterShareTipGrantsBonusItemAndPlayerBecomesExperienced() {
		start();
		GameManager gm = game.gameManager;
		// Buying every other main group and owning four of cheese's five items sets things up so
		// that the bonus given is cheese_strip.
		for (String main : new String[] {"fruit", "candy", "seafood", "cereal", "sort_snack", "sort_petfood", "choco_bean"})
			gm.savePurchasedItem(main);
		for (String sub : new String[] {"cheese_cube", "cheese_grains", "cheese_longStrip", "cheese_piece"})
			gm.saveBonusItem(sub);
		((TitleScreen) screen()).onTimeResponse(19845 * 86400000L); // first bonus ever: due, no popup
		step5();
		assertEquals(0, ((Actor) field(screen(), "chefSayingGroup")).x, 0);
		// Just reaching step 5 already marks the player as experienced.
		assertTrue(gm.hasExperience());

		// The first touch closes the share tip and opens the bonus popup; the second closes the
		// popup and grants the item.
		tap(160, 240);
		Actor popup = actor("dailyBonusStep5Popup");
		assertTrue(popup.scaleX > 0);
		assertFalse(gm.getBonusItem().contains("cheese_strip"));
		tap(160, 240);
		assertEquals(0, popup.scaleX, 0);
		assertTrue(gm.getBonusItem().contains("cheese_strip"));
		// The date is stored as a day number: 19845 times 86400000 ms, divided by the milliseconds
		// in a day, gives 19845.
		assertTrue(gm.getBonusItemDate().contains("19845"));
		// Owning all five cheese items also makes cheese count as purchased.
		assertTrue(gm.getPurchasedItem().contains("cheese"));

		gm.setScreen(new MakePizzaStep5(game));
		// The log was cleared only once, before the first show, so a count of 1 means two shows of
		// step 5 report making a pizza once.
		assertEquals(1, Collections.frequency(Galnofen.log, "action ppa_making_pizza"));
	}

	@Test
	public void homeClearsTheMakingAndShowsTitle() {
		start();
		step5();
		// The first touch closes the chef's tip, so the buttons can be tapped.
		tap(160, 240);
		tap("btn_home");
		assertTrue(screen() instanceof TitleScreen);
		// Going home empties the step-1 list and drops the dough.
		assertTrue(game.gameManager.getStep1Ingredient().isEmpty());
		assertNull(game.gameManager.getMakePizzaStep2Dough());
	}

	@Test
	public void savePhotoWritesFramePngOrShowsNoSdCardPopup() throws Exception {
		start();
		step5();
		tap(160, 240);
		tap("btn_snap");
		Actor popup = actor("noSdCardPopUp");
		assertTrue(popup.scaleX > 0);
		tap("noSdCardPopUp_positive");
		assertEquals(0, popup.scaleX, 0);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap("btn_snap");
		// The saved file's name is twelve digits plus .png, in the PizzaPicasso folder of external
		// storage.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "PizzaPicasso").listFiles((d, n) -> n.matches("\\d{12}\\.png"));
		assertEquals(1, saved.length);
		assertFrameSizedPng(Files.readAllBytes(saved[0].toPath()));
		// The media scanner is told about the new file's path.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		// The loading overlay is shown right after the save and removed within 60 frames.
		assertNotNull(overlay());
		frames(60);
		assertNull(overlay());
		tap("btn_snap");
		// Three snap taps, one of them without a card, give only one save event.
		assertEquals(1, Collections.frequency(Galnofen.log, "action ppa_save_camera_roll"));
	}

	@Test
	public void emailAttachesPizzaPictureOrShowsNoSdCardPopup() {
		start();
		step5();
		tap(160, 240);
		tap("btn_email");
		assertTrue(actor("noSdCardPopUp").scaleX > 0);
		tap("noSdCardPopUp_positive");
		// With no card no activity is started, not even an empty email.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap("btn_email");
		// The attachment is written under a fixed name, so each email overwrites the last picture.
		File picture = new File(Environment.getExternalStorageDirectory(), "PizzaPicasso/MyPizza.png");
		assertTrue(picture.length() > 0);
		// The started activity is a chooser, and the send intent travels inside it as
		// EXTRA_INTENT, as Intent.createChooser does it.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Look at the pizza I made!", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I made this pizza myself. The picture is attached.", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void facebookUploadsCaptionedFrameOnlineOrSaysOffline() throws Exception {
		start();
		step5();
		tap(160, 240);
		// The static album is cleared so that get(0) below is this test's upload.
		AsyncFacebookRunner.album.clear();
		tap("btn_uploadfacebook");
		Actor popup = actor("captionPopup");
		assertTrue(popup.scaleX > 0);
		// Tapping the textbox opens an Android AlertDialog whose view is an EditText.
		tap("captionPopup_textbox");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The text is 37 characters, over the caption limit, so the toast appears and the label
		// keeps a prefix shorter than 30 characters.
		String text = "My pizza with extra cheese and olives";
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frames(2);
		assertEquals("Your photo caption is too long!", ShadowToast.getTextOfLatestToast());
		String caption = (String) field(actor("captionPopup_label"), "text");
		assertTrue(caption.length() < 30 && text.startsWith(caption));
		tap("captionPopup_positive");
		Bundle photo = AsyncFacebookRunner.album.get(0);
		assertEquals(caption, photo.getString("caption"));
		// The uploaded photo is the whole frame as a PNG.
		assertFrameSizedPng(photo.getByteArray("photo"));
		assertNotNull(overlay());
		frames(60);
		assertNull(overlay());

		tap("btn_uploadfacebook");
		tap("captionPopup_positive");
		frames(60);
		assertEquals(2, AsyncFacebookRunner.album.size());
		// Two uploads give only one upload event.
		assertEquals(1, Collections.frequency(Galnofen.log, "action ppa_upload_facebook"));
		tap("btn_uploadfacebook");
		// The negative answer closes the popup without uploading, so the album stays at two.
		tap("captionPopup_negative");
		assertEquals(0, popup.scaleX, 0);
		assertEquals(2, AsyncFacebookRunner.album.size());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, a toast is shown instead and the caption popup never opens.
		tap("btn_uploadfacebook");
		assertEquals("No Internet connection is detected...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, popup.scaleX, 0);
	}

	@Test
	public void desktopResolutionIsTheWindowSize() {
		start();
		// The desktop resolver reports the size of the Gdx.graphics window.
		Vector2 size = new DesktopActionResolver().getResolution();
		assertEquals(Gdx.graphics.getWidth(), size.x, 0);
		assertEquals(Gdx.graphics.getHeight(), size.y, 0);
	}
}
