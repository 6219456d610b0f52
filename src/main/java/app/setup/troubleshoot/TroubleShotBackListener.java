/*
 * Sends a view tap to the activity's onBackPressed, so it behaves like the system back key,
 * including any override in TroubleShotActivity.
 */
package app.setup.troubleshoot;

import android.view.View;

import com.cymeria.app.module.setup.troubleshooting.TroubleShotActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TroubleShotBackListener implements View.OnClickListener {
    public final TroubleShotActivity activity;

    @Override
    public final void onClick(View view) {
        TroubleShotActivity troubleShotActivity = this.activity;
        int i = TroubleShotActivity.UNSET_VALUE;
        // Fails fast if the activity reference is null.
        Intrinsics.checkNotNullParameter(troubleShotActivity, "this$0");
        troubleShotActivity.onBackPressed();
    }

    public TroubleShotBackListener(TroubleShotActivity troubleShotActivity) {
        this.activity = troubleShotActivity;
    }
}
