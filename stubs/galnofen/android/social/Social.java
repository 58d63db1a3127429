// Stand-in for the Galnofen SDK's Social: the Facebook sign-in, which succeeds at once.
package galnofen.android.social;

import android.app.Activity;

import com.facebook.android.Facebook;

import galnofen.android.facebook.FacebookListener;

public class Social {
	public static void fbAccess(Activity activity, FacebookListener listener) {
		listener.onFbReady(new Facebook());
	}
}
