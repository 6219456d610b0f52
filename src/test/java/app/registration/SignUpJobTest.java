/*
 * Drives the sign-up form in SetupActivity against the server replacement. The Before step opens
 * SetupActivity at SignUpFragment, taps sign up and waits for RegisterFragment's view. The fill
 * helper types all five fields and moves focus, and the error helper reads a TextInputLayout's
 * message. The tests cover a valid sign-up, the message for each field, and an e-mail the server
 * already holds.
 */
package app.registration;

import static app.JobRun.settle;
import static app.JobRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.LoginRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.module.setup.SetupActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.signup.SignUpFragment;

/** Job 3: sign up with e-mail, from the sign-up screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    private SetupActivity activity;
    private View form;

    @Before
    public void openSignUp() throws Exception {
        JobRun.server();
        activity = JobRun.setup(SignUpFragment.class);
        activity.findViewById(R.id.signupBtn).performClick();
        assertTrue(settle(() -> JobRun.fragment(activity, RegisterFragment.class) != null
                && JobRun.fragment(activity, RegisterFragment.class).getView() != null));
        form = JobRun.fragment(activity, RegisterFragment.class).requireView();
    }

    /**
     * Types the five fields in order, then moves focus back to the first name so that the field
     * typed last loses focus. A single looper pass then lets the resulting checks run.
     */
    private void fill(String first, String last, String email, String password, String confirm) {
        type(form, R.id.first_name_edit_text, first);
        type(form, R.id.last_name_edit_text, last);
        type(form, R.id.email_edit_text, email);
        type(form, R.id.password_edit_text, password);
        type(form, R.id.confirm_password_edit_text, confirm);
        form.findViewById(R.id.first_name_edit_text).requestFocus();
        settle(() -> true);
    }

    /**
     * Returns the message set on the TextInputLayout with that id, or null when it shows none.
     */
    private CharSequence error(int layout) {
        return ((TextInputLayout) form.findViewById(layout)).getError();
    }

    @Test
    public void validFieldsCreateTheUserAndOpenTheQrScreen() {
        fill("Ann", "Lee", "ann.lee@example.com", "Secret12", "Secret12");
        form.findViewById(R.id.done_register).performClick();

        // The next activity is started after the click returns, so the test waits until
        // Robolectric has recorded one.
        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertNull("restarts setup on its first step, the QR scanner", next.getSerializableExtra("EXTRA_FRAGMENT"));
        // A login with the typed credentials answering status "1" shows that the account was
        // created on the server.
        assertEquals("1", JobRun.api().login(new LoginRequest("ann.lee@example.com", "Secret12")).blockingFirst().getStatus());
    }

    @Test
    public void emptyInvalidAndMismatchedFieldsShowTheirMessages() {
        // Each field gets one fault: an empty first name, a digit in the last name, an address
        // with no domain, and a confirmation that differs from a valid password.
        fill("", "L3e", "not-an-email", "Secret12", "Secret13");
        form.findViewById(R.id.done_register).performClick();
        settle(() -> error(R.id.first_name_editor) != null);

        assertEquals(activity.getString(R.string.first_name_empty_error), String.valueOf(error(R.id.first_name_editor)));
        assertEquals(activity.getString(R.string.last_name_invalid_characters_error), String.valueOf(error(R.id.last_name_editor)));
        assertEquals(activity.getString(R.string.email_invalid), String.valueOf(error(R.id.email_editor)));
        assertEquals(activity.getString(R.string.passwords_dont_match), String.valueOf(error(R.id.confirm_password_editor)));
        // While errors show, the done button stays disabled and no activity is started.
        assertFalse(form.findViewById(R.id.done_register).isEnabled());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void anEmailAlreadyTakenIsReported() {
        // The address is registered directly through the API first, so the server already holds it
        // when the form checks it.
        JobRun.api().signUp(new SignUpRequest("taken@example.com", "Bo", "Ray", "Secret12", "en", null, null, true, false)).blockingFirst();
        type(form, R.id.email_edit_text, "taken@example.com");
        // Done is never tapped here; moving focus off the e-mail field is what brings the server's
        // answer.
        form.findViewById(R.id.first_name_edit_text).requestFocus();

        assertTrue(settle(() -> JobRun.dialogText().contains(activity.getString(R.string.error_email_exist_text))));
        assertEquals(activity.getString(R.string.error_email_exist), String.valueOf(error(R.id.email_editor)));
    }
}
