/*
 * Kotlin no-argument callback that hides the home screen's welcome tutorial view by setting it
 * GONE.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideNotificationAlertAction implements Function0 {

    public HideNotificationAlertAction(final HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final Object invoke() {
        final HomeActivity activity = this.activity;
        activity.welcomeTutorialView.setVisibility(View.GONE);
        // Unit.INSTANCE is the value a Kotlin caller expects from a Function0 that returns Unit.
        return Unit.INSTANCE;
    }
}
