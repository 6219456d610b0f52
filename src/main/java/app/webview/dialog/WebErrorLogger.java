/*
 * A shared error handler that writes one fixed log line at error level and drops the Throwable's
 * details.
 */
package app.webview.dialog;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class WebErrorLogger implements Consumer<Throwable> {
    public static final WebErrorLogger instance = new WebErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Log.e("Error", "Error");
    }
}
