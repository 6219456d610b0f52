/*
 * Handles the newsletter checkbox: each change logs a check or uncheck event on the sign-up screen
 * and stores the new state in the view model's isLoading field.
 */
package app.registration;

import android.widget.CompoundButton;
import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Screen;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class NewsletterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RegisterFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
        RegisterFragment registerFragment = this.fragment;
        int i = registerFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(registerFragment, "this$0");
        RegisterViewModel viewModel2 = registerFragment.getViewModel();
        Objects.requireNonNull(viewModel2);
        Action action = z2 ? new Action.Check() : new Action.Uncheck();
        AnalyticsManager.Companion companion = AnalyticsManager.Companion;
        companion.getInstance().trackEventWithMetaSet(new Screen.SignUp(), "newsletter", action, null);
        // SignUpClickListener later passes this flag to SignUpRequest as its second argument, so
        // the request carries the last checked state.
        viewModel2.isLoading = z2;
    }

    public NewsletterCheckListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }
}
