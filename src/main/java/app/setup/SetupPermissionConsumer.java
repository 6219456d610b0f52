/*
 * Receives an RxJava Boolean result and opens sign-up in the setup activity when it is true.
 */
package app.setup;

import app.signup.SignUpFragment;

import com.cymeria.app.module.setup.SetupActivity;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class SetupPermissionConsumer implements Consumer {
    public final SetupActivity activity;

    @Override
    public final void accept(Object obj) {
        SetupActivity activity = this.activity;
        // Unboxing in the if needs a non-null Boolean. A null item would throw.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(activity);
        if (bool) {
            // Opens sign-up without a back stack, replace or args, and with addShouldPinDetected
            // set to true.
            activity.startFragment(SignUpFragment.class, false, false, null, true);
        }
    }

    public SetupPermissionConsumer(SetupActivity activity) {
        this.activity = activity;
    }
}
