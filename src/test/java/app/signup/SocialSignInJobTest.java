package app.signup;

import static app.JobRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cymeria.app.R;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.JobRun;
import app.user.profile.UserRepository;
import stubs.signin.SocialSignIn;

/** Job 4: social sign-in. The stand-in hands over the profile; the app connects it and moves on. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobTest {

    /**
     * Created anew by openSignUp before each test and read by the shared sign-in check.
     */
    private SetupActivity activity;

    @Before
    public void openSignUp() throws Exception {
        JobRun.server();
        activity = JobRun.setup(SignUpFragment.class);
    }

    private void assertSignedInAs(String email) {
        // the set-up screen opens next; the sign-in screen the app started before may still be queued
        assertTrue(settle(() -> {
            // getNextStartedActivity removes each intent it returns, so this loop drains whatever
            // the app queued earlier until it meets a SetupActivity intent. It returns false once
            // the queue is empty, which lets settle check again.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && SetupActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }));
        assertEquals(email, UserRepository.instance.user.getEmail());
        assertTrue(UserRepository.instance.isLoggedIn());
    }

    @Test
    public void facebookProfileIsConnected() {
        SocialSignIn.email = "fb.user@example.com";
        activity.findViewById(R.id.fb_container).performClick();
        assertSignedInAs("fb.user@example.com");
        assertEquals("Pat", UserRepository.instance.user.getFirstName());
    }

    @Test
    public void googleAccountIsConnected() {
        SocialSignIn.email = "g.user@example.com";
        activity.findViewById(R.id.google_container).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, SocialSignIn.googleSignInResult());
        assertSignedInAs("g.user@example.com");
    }
}
