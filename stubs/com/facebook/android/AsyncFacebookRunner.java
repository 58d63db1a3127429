// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner: no server; each request's
// params (a photo's "photo" bytes and "caption") go into an in-memory album, and the listener
// hears the new photo's id at once.
package com.facebook.android;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncFacebookRunner {
	public static final List<Bundle> album = new CopyOnWriteArrayList<Bundle>();

	public interface RequestListener {
		public void onComplete(String response, Object state);

		public void onFacebookError(FacebookError e);
	}

	public AsyncFacebookRunner(Facebook facebook) {
	}

	/**
	 * Answers on the caller's thread, not a background one; graphPath and httpMethod are ignored.
	 */
	public void request(String graphPath, Bundle params, String httpMethod, RequestListener listener, Object state) {
		album.add(params);
		listener.onComplete("{\"id\":\"" + album.size() + "\"}", state);
	}
}
