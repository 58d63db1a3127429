/*
 * Supplies configuration from an Android context, caching the parent class's metadata and bundle
 * configuration string after the first lookup. Metadata falls back to an empty Bundle, so
 * getMetadata never returns null; a string passed to setBundleConfiguration overrides the parent's
 * value.
 */
package galnofen.android.core.configuration;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public class GalnofenConfigurationImpl extends ContextMetadataConfiguration {

    private Context context;
    private Bundle metadata;
    private AtomicReference<String> bundleConfiguration;

    public GalnofenConfigurationImpl(Context context) {
        this.context = context;
        this.bundleConfiguration = new AtomicReference<String>();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Bundle getMetadata() {

        if (metadata == null) {
            metadata = super.getMetadata();
            if (metadata == null) {
                this.metadata = new Bundle();
            }
        }

        return metadata;
    }

    public void setBundleConfiguration(String string) {

        this.bundleConfiguration.set(string);

    }

    @Override
    public String getBundleConfiguration() {

        // A null value, even one set explicitly, is looked up again from the parent on every call.
        if (this.bundleConfiguration.get() == null) {
            this.bundleConfiguration.set(super.getBundleConfiguration());
        }

        return this.bundleConfiguration.get();
    }

}
