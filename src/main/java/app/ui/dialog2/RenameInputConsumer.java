package app.ui.dialog2;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;
import com.cymeria.app.widget.ProgressButton;

import io.reactivex.functions.Consumer;

/**
 * Reacts to rename text changes. Empty text disables confirm; otherwise the counter shows how many
 * characters are left.
 */
public final class RenameInputConsumer implements Consumer<CharSequence> {


    public final RenameRobotDialog owner;

    public RenameInputConsumer(final RenameRobotDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void accept(final CharSequence charSequence) {
        if (charSequence.length() == 0) {
            View view = owner.getView();
            ((ProgressButton) (view != null ? view.findViewById(R.id.dialog_robot_rename_confirm) : null))
                    .setEnableOrNot(false);
        } else {
            // Show how many characters are still left
            int remaining = owner.maxNameLength - charSequence.length();
            View view = owner.getView();
            ((CustomTextView) (view == null ? null : view.findViewById(R.id.dialog_robot_rename_counter)))
                    .setText(String.valueOf(remaining));
            // Confirm is enabled up to and including the limit and disabled above it.
            // With a limit of 20, 20 characters show 0 left.
            ((ProgressButton) (view == null ? null : view.findViewById(R.id.dialog_robot_rename_confirm)))
                    .setEnableOrNot(charSequence.length() <= owner.maxNameLength);
        }
    }
}
