/*
 * On tap, passes the not-cleaning fragment's sensor problem dialog to LogUtils.hide, but passes
 * its dark background to LogUtils.show rather than hide.
 */
package app.cleaning.cycle;

import android.view.View;

import com.cymeria.app.R;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class DismissSensorDialogOnlyListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View dialogRoot = fragment.getView();
        View background = null;
        // A missing fragment view leaves dialog null, and the following check throws before either
        // helper runs.
        View dialog = dialogRoot == null ? null : dialogRoot.findViewById(R.id.sensor_problem_dialog);
        Intrinsics.checkNotNullExpressionValue(dialog, "sensor_problem_dialog");
        LogUtils.hide(dialog);
        View backgroundRoot = fragment.getView();
        if (backgroundRoot != null)
            background = backgroundRoot.findViewById(R.id.dark_background_ll);
        // The same null rule applies to the background: if the view is gone by the second lookup,
        // this check throws after the dialog has already been passed to hide.
        Intrinsics.checkNotNullExpressionValue(background, "dark_background_ll");
        LogUtils.show(background);
    }

    public final NotCleaningFragment fragment;

    public DismissSensorDialogOnlyListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
