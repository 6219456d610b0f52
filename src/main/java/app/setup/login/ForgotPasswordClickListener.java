/*
 * Opens the forgot-password dialog when its link is tapped. It logs a click event, prefills the
 * dialog with the email field's current text, and wires the dialog's confirm clicks to
 * ForgotPasswordSubmitConsumer, which sends the reset request.
 */
package app.setup.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet.EmptyMetaDataSet;
import app.analytics.screen.Screen.Login;
import app.ui.dialog2.ForgotPasswordDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginFragment view;

    @Override
    public final void onClick(View view) {
        LoginPresenterImpl loginPresenterImpl = (LoginPresenterImpl) this.view.presenter;
        Objects.requireNonNull(loginPresenterImpl);
        // The event is logged on every tap, even when the presenter has no view and no dialog
        // opens.
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Login(), "forgot_password", new Click(), new EmptyMetaDataSet());
        LoginView loginView = loginPresenterImpl.view;
        // view is null after onDestroyView, so a tap after that only logs.
        if (loginView != null) {
            LoginFragment loginFragment = (LoginFragment) loginView;
            FragmentManager childFragmentManager = loginFragment.getChildFragmentManager();
            String obj = loginFragment.emailField.getText().toString();
            Objects.requireNonNull(ForgotPasswordDialog.Companion);
            Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
            Bundle bundle = new Bundle();
            // The address goes in under EMAIL_EXTRA; an empty field gives an empty string.
            bundle.putString("EMAIL_EXTRA", obj);
            ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog();
            forgotPasswordDialog.setArguments(bundle);
            // The dialog is shown in the child fragment manager and tagged with the class's simple
            // name.
            forgotPasswordDialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(ForgotPasswordDialog.class).getSimpleName());
            // Each tap creates a new dialog and a new subscription to its positive clicks.
            forgotPasswordDialog.positiveClicks.subscribe(new ForgotPasswordSubmitConsumer(loginFragment));
        }
    }

    public ForgotPasswordClickListener(LoginFragment loginFragment) {
        this.view = loginFragment;
    }
}
