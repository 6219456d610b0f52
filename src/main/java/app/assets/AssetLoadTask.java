package app.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import s.e.a.x.c;
import s.e.a.x.g;
import s.e.a.x.h;

/**
 * Loads a named asset once into a c and hands it to h.d.
 */
public final class AssetLoadTask extends g {

    public final Context context;
    public final String fileName;

    public AssetLoadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void a() {
        InputStream ins = null;
        c provider;
        try {
            // The stream is always closed in the finally block, before h.d runs.
            ins = context.getAssets().open(fileName);
            provider = new c(ins);
        } catch (IOException ioe) {
            // A missing asset stops the task instead of continuing without a provider.
            throw new IllegalStateException(fileName + " missing from assets",ioe);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ignore) {
                }
            }
        }
        // provider is always assigned here, because the catch block always throws.
        h.d(provider);
    }

}
