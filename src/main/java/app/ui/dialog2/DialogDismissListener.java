/*
 * Shared, stateless DialogInterface button listener that dismisses whichever dialog reports the
 * click, so INSTANCE can be reused.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
