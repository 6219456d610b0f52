/*
 * Tap handler that stops the not-cleaning fragment's calibration presenter and then refreshes it,
 * in that order.
 */
package app.cleaning.cycle;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PresenterStopClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CalibrationPresenter presenter = fragment.presenter;
        // Fails with UninitializedPropertyAccessException before stop if the presenter was never
        // set.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        presenter.stop();

        // The field is read again after stop; if it was cleared in between, refresh is not called
        // and UninitializedPropertyAccessException is thrown instead.
        presenter = fragment.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        presenter.refresh();
    }

    public final NotCleaningFragment fragment;

    public PresenterStopClickListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
