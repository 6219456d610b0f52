/*
 * Opens the dashboard for a signed-out user who has not accepted the terms, and follows both of
 * its buttons. Connect must start TermsActivity. Play must start VideoPlayerActivity, and that
 * player must finish itself when playback completes.
 */
package com.cymeria.app.module.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.module.terms.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.prefs.AppPreferences;
import app.JobRun;
import app.user.profile.UserRepository;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /** The dashboard greets the user; "connect" leads a new user to the terms, "play" to the video, which closes when done. */
    @Test
    public void dashboardGreetsAndOpensTermsAndTheVideo() throws Exception {
        JobRun.server();  // the texts come from the server's translations
        // No user and accepted_terms false set up the new-user case; commit writes the flag
        // synchronously, before the activity reads it.
        UserRepository.instance.user = null;
        AppPreferences.instance.preferences.edit().putBoolean("accepted_terms", false).commit();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertFalse(((TextView) dashboard.findViewById(R.id.greetings)).getText().toString().isEmpty());

        dashboard.findViewById(R.id.connect_container).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // video's intent.
        assertEquals(TermsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.dashboard_play_video).performClick();
        Intent video = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
        // Calls the completion listener the player set on its VideoView directly, with no real
        // playback; the null is passed as the MediaPlayer.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }
}
