/*
 * Stateless button handler that closes the dialog on any button press; the shared INSTANCE can
 * serve every dialog because nothing is stored.
 */
package app.model.remote;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
