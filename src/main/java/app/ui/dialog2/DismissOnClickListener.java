/*
 * Stateless DialogInterface click handler, shared through INSTANCE, that dismisses whichever
 * dialog invokes it.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    /**
     * Created once in the static initializer. Because the class holds no state, a single object
     * can serve any number of dialogs.
     */
    public static final DismissOnClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // can just be dismiss dialog
        dialog.dismiss();
    }

    static {
        DismissOnClickListener instance = new DismissOnClickListener();
        INSTANCE = instance;
    }

}
