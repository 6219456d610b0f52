/*
 * Supplies ThreeTenBP's time-zone rules from an Android asset. When the library asks this
 * initializer for providers, it reads the TZDB file named by fileName and registers a provider
 * built from it.
 */
package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AssetLoadTask extends ZoneRulesInitializer {

    public final Context context;
    public final String fileName;

    public AssetLoadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void initializeProviders() {
        InputStream ins = null;
        TzdbZoneRulesProvider provider;
        try {
            ins = context.getAssets().open(fileName);
            // The provider constructor reads the stream, so the stream is closed in finally right
            // after, and any failure to close it is ignored.
            provider = new TzdbZoneRulesProvider(ins);
        } catch (IOException ioe) {
            // A missing or unreadable asset becomes an unchecked IllegalStateException that keeps
            // the IOException as its cause.
            throw new IllegalStateException(fileName + " missing from assets",ioe);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ignore) {
                }
            }
        }
        // Registration sits outside the try, so a failure here is not reported as a missing asset.
        ZoneRulesProvider.registerProvider(provider);
    }

}
