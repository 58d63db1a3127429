/*
 * Push notification plugin; its init hook performs no work.
 */
package galnofen.android.plugins;

import galnofen.android.core.plugin.BasePlugin;

public class PushNotification extends BasePlugin {

    @Override
    public void init() {
    }

}
