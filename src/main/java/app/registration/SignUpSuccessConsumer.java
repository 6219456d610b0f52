/*
 * Handles a successful sign-up response. It sets the returned user on the repository and marks
 * that user as neither registered nor connected to the app. It then sets the user again, logs a
 * registration-completed impression and emits on the view model's dismiss relay.
 */
package app.registration;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;
import app.user.profile.UserRepository;
import com.cymeria.app.data.remote.server.response.UserDetails;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpSuccessConsumer implements Consumer {
    public final RegisterViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        RegisterViewModel registerViewModel = this.viewModel;
        UserDetails userDetails = (UserDetails) obj;
        Intrinsics.checkNotNullParameter(registerViewModel, "this$0");
        UserRepository userRepository = registerViewModel.userRepository;
        userRepository.setUser(userDetails.getUserData());
        // The flags are changed on the user object the repository holds, and the second setUser
        // call passes that same object back, so the change goes through the setter.
        userRepository.user.setRegistered(false);
        userRepository.user.setConnectedToApp(false);
        userRepository.setUser(userRepository.user);
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet((Screen) new Screen.RegistrationCompleted(), (String) null, (Action) new Action.Impression(), (AnalyticsMetaDataSet) new AnalyticsMetaDataSet.UserEmailOnlySet());
        registerViewModel.dismissRelay.accept(new Object());
    }

    public SignUpSuccessConsumer(RegisterViewModel registerViewModel) {
        this.viewModel = registerViewModel;
    }
}
