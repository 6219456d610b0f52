/*
 * Handles a successful upsert. It copies the robot name from the response onto the repository's
 * robot, saves the robot to cache, reports acceptance to the rename dialog's optional
 * clickListener, and dismisses the dialog.
 */
package app.ui.dialog2;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import app.scan.PermissionCallback;

public final class UpsertUserConsumer implements Consumer<UpsertUserDetails> {

    public final RenameRobotDialog fragment;

    @Override
    public final void accept(UpsertUserDetails upsertUserDetails) {
        RenameRobotDialog f = this.fragment;
        RenameRobotDialog.Companion companion = RenameRobotDialog.Companion;
        // The name comes from the server response, not from the typed text, so the stored name is
        // whatever the server returned.
        RobotRepository.getInstance().robot.setRobotName(upsertUserDetails.getUpsertUserData().getRobotName());
        // Saved after the name is set, so the cache holds the new name.
        RobotRepository.getInstance().saveRobotToCache();
        PermissionCallback callback = f.clickListener;
        if (callback != null) {
            callback.onAccepted();
        }
        // Dismissal comes after the callback, so onAccepted runs while the dialog is still
        // showing.
        f.dismiss();
    }

    public UpsertUserConsumer(RenameRobotDialog fragment) {
        this.fragment = fragment;
    }

}
