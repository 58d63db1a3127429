/*
 * Plugin contract for in-app purchases, reporting each requested purchase to a listener.
 */
package galnofen.android.core.plugin.interfaces;

import galnofen.android.core.plugin.Listeners.IapListener;

public interface IapPlugin extends Plugin {
    
    public void requestPurchase(String purchaseId, IapListener listener);
}
