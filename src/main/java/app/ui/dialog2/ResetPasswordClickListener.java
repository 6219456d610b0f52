/*
 * Reset-password button handler for ForgotPasswordDialog. It logs a click event for the login
 * screen, publishes the typed email on the dialog's positiveClickSubject, and closes the dialog.
 */
package app.ui.dialog2;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomEditText;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Screen;

import io.reactivex.subjects.PublishSubject;

public final class ResetPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordDialog fragment;

    @Override
    public final void onClick(View v) {
        ForgotPasswordDialog f = this.fragment;
        ForgotPasswordDialog.Companion companion = ForgotPasswordDialog.Companion;
        // The analytics event is sent first, so it is recorded even if reading the email below
        // throws.
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.Login(), "reset_password", new Action.Click(), null);
        PublishSubject<String> subject = f.positiveClickSubject;
        View view = f.getView();
        // The fragment's view must exist because it is used without a check. String.valueOf turns
        // a null text into the string "null" instead of throwing, and the email is emitted without
        // any validation here.
        subject.onNext(String.valueOf(((CustomEditText) view.findViewById(R.id.emailbox)).getText()));
        // Emission happens before dismissal. State-loss dismissal lets the click close the dialog
        // even after its state has been saved.
        f.dismissAllowingStateLoss();
    }

    public ResetPasswordClickListener(ForgotPasswordDialog fragment) {
        this.fragment = fragment;
    }

}
