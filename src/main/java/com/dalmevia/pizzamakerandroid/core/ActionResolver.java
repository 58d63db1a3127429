/*
 * Interface through which shared game code asks the host platform for services, such as dialogs,
 * toasts, email, purchases, event logging, web pages, photo upload, connectivity, screen
 * resolution and locale. The desktop implementation answers nearly every call with no effect,
 * false or null, and returns only the window size.
 */
package com.dalmevia.pizzamakerandroid.core;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public interface ActionResolver {
	public boolean setPayPerAction(String tag, String payload);
	public void showAlertBox(String alertTitle, String alertText);
	public void showToast(String message);
	public void sendEmail(String subject, String body);
	public void showFeatured();
	public void showMopub();
	public void showOffer();
	public void uploadPhotoFacebook(String message, byte[] imgbyteArray, FacebookUploadOnCompleteListener listener);
	public void scanExternalStorage();
	public void startService();
	public void stopService();
	public boolean isOnline();
	public Vector2 getResolution();
	public String getLanguageCountry();
	public void setGame(MyGame game);

	public void logEvent(String event);
	public void logEventWithParameter(String event, HashMap<String, String> map);
	public void purchase(int packageNum);
	public void showMoreApps();
	public void checkCreditMessage();
	/**
	 * No time is returned directly; any result has to come back through the listener.
	 */
	public void getNtpTime(ITimeListener iTimeListener);
	public void openWeb(String url);
}
