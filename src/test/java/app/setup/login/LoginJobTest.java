/*
 * Covers logging in and resetting the password from the log-in screen that the sign-up screen
 * opens, using an account created through the API before each test. The setup creates the account,
 * opens the sign-up fragment and moves to the log-in fragment, keeping its view for the tests.
 * Each test types into that view and then polls with settle until the server's answer shows up as
 * a started activity, an error dialog, or a recorded reset.
 */
package app.setup.login;

import static app.JobRun.settle;
import static app.JobRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.signup.SignUpFragment;
import app.ui.dialog2.ForgotPasswordDialog;
import app.user.profile.UserRepository;
import stubs.server.CymeriaServer;

/** Jobs 5 and 6: log in, and reset the password, from the log-in screen that sign-up opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Local server; its passwordResets map records which emails asked for a reset.
     */
    private CymeriaServer server;
    private SetupActivity activity;
    /**
     * Root view of the log-in fragment, captured once the fragment has a view.
     */
    private View screen;

    @Before
    public void openLogin() throws Exception {
        server = JobRun.server();
        // The account must exist on the server before the screen opens, so the sign-up call blocks
        // until it completes.
        JobRun.api().signUp(new SignUpRequest("kim@example.com", "Kim", "Oh", "Secret12", "en", null, null, true, false)).blockingFirst();
        activity = JobRun.setup(SignUpFragment.class);
        activity.findViewById(R.id.loginBtn).performClick();
        // The fragment is added after the click and gets its view later, so the test waits for
        // both before calling requireView.
        assertTrue(settle(() -> JobRun.fragment(activity, LoginFragment.class) != null
                && JobRun.fragment(activity, LoginFragment.class).getView() != null));
        screen = JobRun.fragment(activity, LoginFragment.class).requireView();
    }

    /**
     * Logs in with the account created in setup.
     */
    private void logIn(String password) {
        logIn("kim@example.com", password);
    }

    private void logIn(String email, String password) {
        type(screen, R.id.login_email, email);
        type(screen, R.id.login_password, password);
        screen.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void theRightPasswordSignsInAndMovesOn() {
        logIn("Secret12");
        // peek leaves the intent in place, so the get on the next line still finds it.
        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(SetupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("kim@example.com", UserRepository.instance.user.getEmail());
    }

    @Test
    public void anAddressWithALongTopLevelDomainSignsIn() {
        // Creates a second account whose address has a top-level domain longer than three letters,
        // so the log-in screen's email check must accept it.
        JobRun.api().signUp(new SignUpRequest("kim@example.photography", "Kim", "Oh", "Secret12", "en", null, null, true, false)).blockingFirst();
        logIn("kim@example.photography", "Secret12");
        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("kim@example.photography", UserRepository.instance.user.getEmail());
    }

    @Test
    public void aWrongPasswordShowsTheError() {
        logIn("Wrong123");
        assertTrue(settle(() -> JobRun.dialogText().contains(activity.getString(R.string.login_failed_message))));
        // A failed log-in leaves the user on this screen, so no activity may have been started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void resetPasswordRequestsTheTypedEmail() {
        type(screen, R.id.login_email, "kim@example.com");
        screen.findViewById(R.id.forgot_password).performClick();
        LoginFragment login = JobRun.fragment(activity, LoginFragment.class);
        // The reset dialog is shown as a child fragment of the log-in fragment, so the test looks
        // in that fragment's child manager.
        assertTrue(settle(() -> !login.getChildFragmentManager().getFragments().isEmpty()));
        ForgotPasswordDialog dialog = (ForgotPasswordDialog) login.getChildFragmentManager().getFragments().get(0);
        settle(() -> dialog.getView() != null);
        // The dialog's email box is prefilled with the address typed on the log-in screen.
        assertEquals("kim@example.com", ((android.widget.TextView) dialog.requireView().findViewById(R.id.emailbox)).getText().toString());

        dialog.requireView().findViewById(R.id.reset_password_btn).performClick();
        // The reset reaches the server keyed by that email, and only after that does the success
        // dialog appear.
        assertTrue(settle(() -> server.passwordResets.containsKey("kim@example.com")));
        assertTrue(settle(() -> JobRun.dialogText().contains(activity.getString(R.string.forget_email_success))));
    }
}
