// Stand-in for the Galnofen SDK's PurchaseCallback: how the store reports a purchase.
package galnofen.android.iap;

import galnofen.android.core.exception.GalnofenException;

public interface PurchaseCallback {
	public void onPurchaseComplete(String itemId);

	public void onPurchaseCancel(String itemId);

	public void onPurchaseFail(String itemId, GalnofenException e);
}
