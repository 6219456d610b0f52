/*
 * Error handler tied to a notifications presenter; it checks that the presenter exists and writes
 * one fixed error log line.
 */
package app.webview.events;

import android.util.Log;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogHandler implements Consumer<Throwable> {
    public final NotificationsPresenter presenter;

    @Override
    public final void accept(Throwable th) {
        NotificationsPresenter eventsPresenter = this.presenter;
        Intrinsics.checkNotNullParameter(eventsPresenter, "this$0");
        // The Throwable is not logged, so the log line carries no details of the failure.
        Log.e("Error", "Error");
    }

    public ErrorLogHandler(NotificationsPresenter eventsPresenter) {
        this.presenter = eventsPresenter;
    }
}
