package com.dalmevia.pizzamakerandroid.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

/**
 * Desktop implementation where every call but getResolution does nothing; the other queries
 * answer false or null, so code running on desktop must tolerate those answers.
 */
public class DesktopActionResolver implements ActionResolver {

	@Override
	public boolean isOnline() {
		// Desktop always reports offline, so online-only paths are never taken here.
		return false;
	}
	
	@Override
	public boolean setPayPerAction(String tag, String payload) {
		// Stub method
		return false;
	}

	@Override
	public void uploadPhotoFacebook(String message, byte[] imgbyteArray, FacebookUploadOnCompleteListener listener) {
		// Stub method
	}
	
	@Override
	public void showAlertBox(String alertTitle, String alertText) {
		// Stub method
	}

	@Override
	public void sendEmail(String subject, String body) {
		// Stub method
	}

	@Override
	public void scanExternalStorage() {
		// Stub method
	}

	/**
	 * Returns the window's size.
	 */
	@Override
	public Vector2 getResolution() {
		return new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void showToast(String message) {
		// Stub method
	}

	@Override
	public void startService() {
		// Stub method
	}

	@Override
	public void stopService() {
		// Stub method
	}

	@Override
	public void purchase(int packID) {
	}

	public void setGame(MyGame game) {
	}

	@Override
	public void showMoreApps() {
	}

	@Override
	public void showOffer() {
	}

	@Override
	public void showFeatured() {
	}

	@Override
	public void checkCreditMessage() {
	}

	@Override
	public void openWeb(String url) {
	}

	@Override
	public void showMopub() {
	}

	@Override
	public String getLanguageCountry() {
		return null;
	}

	@Override
	public void logEvent(String event) {
	}

	@Override
	public void logEventWithParameter(String event, HashMap<String, String> map) {
	}

	@Override
	public void getNtpTime(ITimeListener iTimeListener) {
	}
}
