/*
 * Error handler for the well-done presenter's request. It clears the loading state and shows the
 * error dialog without reading the Throwable.
 */
package app.setup.welldone;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class WellDoneErrorConsumer implements Consumer {
    public final WellDonePresenterImpl owner;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        WellDonePresenterImpl this$0 = this.owner;
        Throwable th = (Throwable) t;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        WellDoneView view = this$0.view;
        // When the view has been detached, the error is dropped without any log or trace.
        if (view != null) {
            view.setLoading(false);
            view.showErrorDialog();
        }
    }

    public WellDoneErrorConsumer(WellDonePresenterImpl wellDonePresenterImpl) {
        this.owner = wellDonePresenterImpl;
    }
}
