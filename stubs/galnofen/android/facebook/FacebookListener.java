// Stand-in for the Galnofen SDK's FacebookListener: how a Facebook sign-in ends.
package galnofen.android.facebook;

import com.facebook.android.Facebook;

public interface FacebookListener {
	public void onFbReady(Facebook facebook);

	public void onFbError(Facebook facebook);

	public void onFbLogout(Facebook facebook);

	public void onFbUserCancel(Facebook facebook);
}
