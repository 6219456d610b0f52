/*
 * Handles a successful profile save. It hides the progress indicator and stores the current
 * in-memory user again through the repository. Then it clears the name inputs, redraws the profile
 * and hides the keyboard.
 */
package app.profile.edit;

import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

import app.user.profile.UserRepository;
import kotlin.jvm.internal.Intrinsics;

public final class UpsertSuccessConsumer implements Consumer<UpsertUserDetails> {
    public final EditProfilePresenterImpl owner;

    @Override
    public final void accept(UpsertUserDetails upsertUserDetails) {
        EditProfilePresenterImpl editProfilePresenterImpl = this.owner;
        Intrinsics.checkNotNullParameter(editProfilePresenterImpl, "this$0");
        EditProfileView editProfileView = editProfilePresenterImpl.view;
        if (editProfileView != null) {
            editProfileView.showProgress(false);
        }
        UserRepository userRepository = UserRepository.instance;
        // The repository's own user object is passed back through setUser, so the edited values
        // held in memory go through whatever setUser does when it assigns a user.
        userRepository.setUser(userRepository.user);
        EditProfileView editProfileView2 = editProfilePresenterImpl.view;
        if (editProfileView2 != null) {
            // The inputs are cleared before showCurrentProfile runs, so the redrawn screen starts
            // from the stored user and not from leftover text.
            editProfileView2.clearNameFields();
        }
        editProfilePresenterImpl.showCurrentProfile();
        EditProfileView editProfileView3 = editProfilePresenterImpl.view;
        if (editProfileView3 != null) {
            editProfileView3.hideKeyboard();
        }
    }

    public UpsertSuccessConsumer(EditProfilePresenterImpl editProfilePresenterImpl) {
        this.owner = editProfilePresenterImpl;
    }
}
