// Stand-in for the Galnofen SDK's Galnofen: ads, takeovers, offers and analytics with no server.
// Lifecycle calls do nothing; events and requests are kept in log (and printed); credits come
// only from queueCredits, which tests call.
package galnofen.android.core;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import galnofen.android.core.messages.CreditsMessage;
import galnofen.android.core.messages.Message;
import galnofen.android.core.messages.MessageType;
import galnofen.android.core.plugin.Listeners.AdListener;
import galnofen.android.core.plugin.Listeners.MessagesListener;
import galnofen.android.core.plugin.Listeners.OffersListener;
import galnofen.android.core.plugin.Listeners.TakeoverListener;
import galnofen.android.iap.PurchaseCallback;

public class Galnofen {
	public static final List<String> log = new CopyOnWriteArrayList<String>();
	public static volatile PurchaseCallback callback;
	private static final List<Message> pending = new ArrayList<Message>();

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	// The latest callback replaces the one before (one activity at a time).
	public static void addCallback(PurchaseCallback purchaseCallback) {
		callback = purchaseCallback;
	}

	private static void record(String entry) {
		log.add(entry);
		System.out.println("Galnofen " + entry);
	}

	public static void logEvent(String name, Map<String, String> params) {
		record("event " + name + " " + params);
	}

	public static void actionComplete(String name) {
		record("action " + name);
	}

	public static void showMoreApps(Activity activity) {
		record("moreApps");
	}

	public static void loadAd(String placement, AdListener listener, Activity activity) {
		listener.onBannerLoaded(new View(activity));
	}

	public static void loadTakeover(String placement, TakeoverListener listener, Activity activity) {
		if (listener.shouldShowTakeover()) listener.didFinishedLoadingTakeover();
		else listener.didFailedToLoadTakeover();
	}

	public static boolean hasOffers() {
		return true;
	}

	public static synchronized void queueCredits(int credits) {
		pending.add(new CreditsMessage(credits));
	}

	private static synchronized List<Message> takePending() {
		List<Message> messages = new ArrayList<Message>(pending);
		pending.clear();
		return messages;
	}

	public static void showOffers(OffersListener listener, Activity activity) {
		listener.onMessagesReceived(takePending());
	}

	public static void checkMessages(MessagesListener listener, MessageType type) {
		listener.onMessagesReceived(takePending());
	}
}
