/*
 * Handles a failed profile save. It puts the user's previous first name, last name and email back
 * into the shared repository, then redraws the profile. After that it hides the progress indicator
 * and shows an email error.
 */
package app.profile.edit;

import io.reactivex.functions.Consumer;

import app.user.profile.UserRepository;
import kotlin.jvm.internal.Intrinsics;

public final class UpsertErrorConsumer implements Consumer<Throwable> {
    public final EditProfilePresenterImpl owner;

    @Override
    public final void accept(Throwable th) {
        EditProfilePresenterImpl editProfilePresenterImpl = this.owner;
        Intrinsics.checkNotNullParameter(editProfilePresenterImpl, "this$0");
        // The values are restored before showCurrentProfile is called, so the redraw shows the
        // saved values and not the failed edits.
        UserRepository.instance.user.setFirstName(editProfilePresenterImpl.savedFirstName);
        UserRepository.instance.user.setLastName(editProfilePresenterImpl.savedLastName);
        UserRepository.instance.user.setEmail(editProfilePresenterImpl.savedEmail);
        editProfilePresenterImpl.showCurrentProfile();
        EditProfileView editProfileView = editProfilePresenterImpl.view;
        // The view can be null once it is detached; each view call is guarded so that a late error
        // does no more than update the repository.
        if (editProfileView != null) {
            editProfileView.showProgress(false);
        }
        EditProfileView editProfileView2 = editProfilePresenterImpl.view;
        if (editProfileView2 != null) {
            editProfileView2.showEmailError();
        }
    }

    public UpsertErrorConsumer(EditProfilePresenterImpl editProfilePresenterImpl) {
        this.owner = editProfilePresenterImpl;
    }
}
