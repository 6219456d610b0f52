/*
 * Rx error consumer that passes LogUtils.logError the presenter and the text "Remind me later
 * failed: " followed by the Throwable's message, then prints the stack trace.
 */
package app.home;

import app.scan.LogUtils;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RemindLaterErrorConsumer implements Consumer {
    public RemindLaterErrorConsumer(final HomePresenterImpl homePresenterImpl) {
        this.presenter=homePresenterImpl;
    }

    public final HomePresenterImpl presenter;

    @Override
    public final void accept(final Object object) {
        HomePresenterImpl homePresenterImpl;
        Throwable throwable;

        homePresenterImpl= this.presenter;
        throwable=(Throwable)object;

        // stringPlus turns a null message into the text "null" instead of throwing.
        LogUtils.logError(homePresenterImpl, Intrinsics.stringPlus("Remind me later failed: ", throwable.getMessage()));

        throwable.printStackTrace();

    }
}
