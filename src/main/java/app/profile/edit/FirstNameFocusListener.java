/*
 * Changes the first-name underline in the owning profile edit fragment as the field gains or loses
 * focus: white while it has focus, grey after.
 */
package app.profile.edit;

import android.view.View;

import com.cymeria.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class FirstNameFocusListener implements View.OnFocusChangeListener {
    public final EditProfileFragment owner;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        EditProfileFragment editProfileFragment = this.owner;
        int i = EditProfileFragment.defaultRequest;
        // The check fails with an exception if the owner is null.
        Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");

        View view2 = editProfileFragment.getView();
        // The view is looked up at the moment focus changes, so the listener needs the fragment's
        // view to exist. If there is no view, the check on the next line throws instead of going
        // on.
        View fragment_edit_profile_first_name_line = view2 == null ? null : view2.findViewById(R.id.fragment_edit_profile_first_name_line);
        Intrinsics.checkNotNullExpressionValue(fragment_edit_profile_first_name_line, "fragment_edit_profile_first_name_line");

        fragment_edit_profile_first_name_line.setBackgroundResource(z ? R.color.white : R.color.grey);
    }

    public FirstNameFocusListener(EditProfileFragment editProfileFragment) {
        this.owner = editProfileFragment;
    }
}
