/*
 * RxJava Action that clears the progress state of the rename confirm button on the owner's view.
 */
package app.ui.dialog2;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.ProgressButton;

import io.reactivex.functions.Action;

public final class RenameButtonResetAction implements Action {

    public final RenameRobotDialog owner;

    public RenameButtonResetAction(final RenameRobotDialog renameRobotDialog) {
        owner = renameRobotDialog;
    }

    @Override
    public final void run() {
        View view = owner.getView();
        // owner.getView() may return null, and then nothing changes.
        ProgressButton button = view == null ? null : view.findViewById(R.id.dialog_robot_rename_confirm);
        if (button != null) {
            button.setProgressState(false, false);
        }
    }
}
