/*
 * Click handler that forwards to the bottom sheet's ShareOptionsListener by calling onSelectFile.
 * The listener is read when the click happens, so nothing happens if none is registered, and the
 * clicked View is not used.
 */
package app.coupon;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NextClickListener implements View.OnClickListener {
    public final ShareOptionsBottomSheet listener;

    public NextClickListener(ShareOptionsBottomSheet shareOptionsBottomSheet) {
        this.listener = shareOptionsBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        ShareOptionsBottomSheet shareOptionsBottomSheet = this.listener;
        int i = ShareOptionsBottomSheet.DEFAULT_OPTION;
        Intrinsics.checkNotNullParameter(shareOptionsBottomSheet, "this$0");
        ShareOptionsBottomSheet.ShareOptionsListener shareOptionsListener = shareOptionsBottomSheet.listener;
        if (shareOptionsListener != null) {
            shareOptionsListener.onSelectFile();
        }
    }
}
