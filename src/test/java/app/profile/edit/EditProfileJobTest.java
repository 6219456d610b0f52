/*
 * Covers the edit-profile screen reached from Settings, against the server replacement. The Before
 * step signs a new user in and waits for EditProfileFragment's view, which both tests then drive.
 * One test saves a new first and last name and reads them back from the server's login answer and
 * from UserRepository. The other confirms sign-out and checks the next activity and that the user
 * is cleared.
 */
package app.profile.edit;

import static app.JobRun.settle;
import static app.JobRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.LoginRequest;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.settings.SettingsRun;
import app.signup.SignUpFragment;
import app.user.profile.UserRepository;

/** Job 36: Settings, Edit profile: save a new name, and sign out. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();
    private HomeActivity activity;
    private View screen;

    @Before
    public void openEditProfile() throws Exception {
        SettingsRun.signIn();
        activity = SettingsRun.settings();
        SettingsRun.tapSetting(activity, R.string.edit_profile);
        // The fragment can be added before its view exists, so both conditions are waited for
        // before requireView is called.
        assertTrue(settle(() -> JobRun.fragment(activity, EditProfileFragment.class) != null
                && JobRun.fragment(activity, EditProfileFragment.class).getView() != null));
        screen = JobRun.fragment(activity, EditProfileFragment.class).requireView();
    }

    @Test
    public void saveSendsTheNewNameThroughUpsert() {
        // the e-mail field shows the address and takes no typing: save sends the address it shows
        EditText email = screen.findViewById(R.id.fragment_edit_profile_email_editor);
        assertEquals(UserRepository.instance.user.getEmail(), email.getHint().toString());
        assertFalse(email.requestFocus());
        type(screen, R.id.fragment_edit_profile_first_name_editor, "Evelyn");
        type(screen, R.id.fragment_edit_profile_last_name_editor, "Mossberg");
        screen.findViewById(R.id.fragment_edit_profile_save).performClick();

        // Saving shows a dialog while the request runs; the wait ends once that latest dialog is
        // no longer showing.
        assertTrue(settle(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // A fresh login with the password signIn used returns the server's stored profile, so this
        // checks that the first name reached the server.
        assertEquals("Evelyn", JobRun.api().login(new LoginRequest(UserRepository.instance.user.getEmail(), "Secret123")).blockingFirst().getUserData().getFirstName());
        // The signed-in user held in memory carries the new last name as well.
        assertEquals("Mossberg", UserRepository.instance.user.getLastName());
    }

    @Test
    public void signOutClearsTheUserAndReturnsToSignUp() {
        screen.findViewById(R.id.fragment_edit_profile_sign_out).performClick();
        // the confirming button is the dialog's progress button ("DISCONNECT")
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.two_bttons_custom_alert_dialog_negative_btn);
        // The dialog's button may not be attached right after the sign-out tap, so the test waits
        // until it is before clicking.
        settle(confirm::isAttachedToWindow);
        confirm.findViewById(R.id.custom_progress_container).performClick();

        assertTrue(settle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SignUpFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
        // Sign-out also clears the repository's signed-in state, not only the screen.
        assertFalse(UserRepository.instance.isLoggedIn());
    }
}
