/*
 * Tap handler in the not-cleaning fragment that calls hideProgress on the fragment's calibration
 * presenter.
 */
package app.cleaning.cycle;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PresenterStartClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CalibrationPresenter presenter = fragment.presenter;
        // An unassigned presenter raises UninitializedPropertyAccessException naming presenter;
        // the throw null after it is never reached and only ends the branch.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        presenter.hideProgress();
    }

    public final NotCleaningFragment fragment;

    public PresenterStartClickListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
