/*
 * Enables or disables the owning profile fragment's save button to match each Boolean it receives.
 * It looks up the button at the moment each value arrives.
 */
package app.profile.edit;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SaveButtonEnabledConsumer implements Consumer<Boolean> {
    public final EditProfileFragment owner;

    @Override
    public final void accept(Boolean bool) {
        EditProfileFragment editProfileFragment = this.owner;
        Boolean bool2 = bool;
        int i = EditProfileFragment.defaultRequest;
        Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
        View view = editProfileFragment.getView();
        CustomTextView customTextView = (CustomTextView)
                (view == null ? null : view.findViewById(R.id.fragment_edit_profile_save));
        // A null value fails this check before the button is touched, so only true or false reach
        // setEnabled.
        Intrinsics.checkNotNullExpressionValue(bool2, "t");
        // The button is cast from the current view, so this needs the fragment's view to be
        // present when a value arrives.
        customTextView.setEnabled(bool2.booleanValue());
    }

    public SaveButtonEnabledConsumer(EditProfileFragment editProfileFragment) {
        this.owner = editProfileFragment;
    }
}
