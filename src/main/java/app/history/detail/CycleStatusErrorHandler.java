/*
 * Error consumer for a cycle status load. It logs the throwable behind a fixed message prefix and
 * hides the detail view's button when a view is attached.
 */
package app.history.detail;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class CycleStatusErrorHandler implements Consumer<Object> {
    public final HistoryDetailPresenter2 fragment;

    public CycleStatusErrorHandler(HistoryDetailPresenter2 historyDetailPresenter) {
        this.fragment = historyDetailPresenter;
    }

    @Override
    public final void accept(Object t) {
        HistoryDetailPresenter2 historyDetailPresenter = this.fragment;
        // The Object is cast to Throwable, so any other value fails here.
        Throwable th = (Throwable) t;
        // Logs the error via LogUtils.logError before hiding the button.
        LogUtils.logError(historyDetailPresenter, Intrinsics.stringPlus("loadCycleStatusError error ", th));
        HistoryDetailView historyDetailView = historyDetailPresenter.getView();
        // With no view attached, the error is still logged but nothing is hidden.
        if (historyDetailView != null) {
            historyDetailView.hideButton();
        }
    }
}
