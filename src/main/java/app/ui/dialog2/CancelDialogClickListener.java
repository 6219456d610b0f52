/*
 * Click handler that passes the dialog to an optional OnCancelListener as a cancel event and then
 * dismisses it.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {

    public final DialogInterface.OnCancelListener cancelListener;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        DialogInterface.OnCancelListener cl = this.cancelListener;
        Dialog d = this.dialog;
        // The listener is optional; when it is null, the click only dismisses.
        if (cl != null) {
            cl.onCancel(d);
        }
        // dismiss does not fire the dialog's own registered cancel listener, so on this path only
        // the stored listener hears the cancel.
        d.dismiss();
    }

    public CancelDialogClickListener(DialogInterface.OnCancelListener cancelListener, Dialog dialog) {
        this.cancelListener = cancelListener;
        this.dialog = dialog;
    }

}
