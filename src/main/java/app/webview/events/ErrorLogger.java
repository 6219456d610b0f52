/*
 * A shared error handler that writes one fixed error-level log line and drops the Throwable it
 * receives.
 */
package app.webview.events;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Log.e("Error", "Error");
    }
}
