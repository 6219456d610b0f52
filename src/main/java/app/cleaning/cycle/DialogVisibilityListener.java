/*
 * Result callback for the not-cleaning fragment that hides the fragment's dialog when the result
 * is false; a true result leaves the dialog as it is.
 */
package app.cleaning.cycle;

import android.app.Dialog;

import app.ui.dialog2.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DialogVisibilityListener implements ResultCallback {
    @Override
    public final void onResult(boolean it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (!it) {
            Dialog dialog = fragment.dialog;
            // Skips the call when the fragment holds no dialog.
            if (dialog != null)
                dialog.hide();
        }
    }

    public final NotCleaningFragment fragment;

    public DialogVisibilityListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
