/*
 * On tap, passes the not-cleaning fragment's sensor problem dialog and then its dark background to
 * LogUtils.hide, one after the other.
 */
package app.cleaning.cycle;

import android.view.View;

import com.cymeria.app.R;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class DismissSensorDialogClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View dialogRoot = fragment.getView();
        View background = null;
        // If the fragment has no view, dialog stays null and the next check throws
        // NullPointerException before anything is passed to hide.
        View dialog = dialogRoot == null ? null : dialogRoot.findViewById(R.id.sensor_problem_dialog);
        Intrinsics.checkNotNullExpressionValue(dialog, "sensor_problem_dialog");
        LogUtils.hide(dialog);
        // The root is fetched again instead of being reused; when a view is present, the
        // background is handled only after the dialog.
        View backgroundRoot = fragment.getView();
        if (backgroundRoot != null)
            background = backgroundRoot.findViewById(R.id.dark_background_ll);
        Intrinsics.checkNotNullExpressionValue(background, "dark_background_ll");
        LogUtils.hide(background);
    }

    public final NotCleaningFragment fragment;

    public DismissSensorDialogClickListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
