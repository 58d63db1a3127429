// Stand-in for the Galnofen SDK's Iap: a store that charges nobody. A purchase fails unless a
// test approved it first; each approval pays for one purchase.
package galnofen.android.iap;

import android.app.Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import galnofen.android.core.Galnofen;
import galnofen.android.core.exception.GalnofenException;

public class Iap {
	private static final Set<String> approved = Collections.synchronizedSet(new HashSet<String>());

	public static void approvePurchase(String productId) {
		approved.add(productId);
	}

	public static void requestPurchase(String productId, Activity activity) {
		PurchaseCallback callback = Galnofen.callback;
		if (approved.remove(productId)) {
			if (callback != null) callback.onPurchaseComplete(productId);
		} else if (callback != null) {
			callback.onPurchaseFail(productId, new GalnofenException("not paid: " + productId));
		}
	}
}
