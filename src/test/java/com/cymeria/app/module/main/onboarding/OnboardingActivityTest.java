/*
 * Opens OnboardingActivity as if from inside the app and checks that its pager adapter has five
 * pages. The test moves the pager through each page up to index 4, then taps Skip. The activity
 * must finish and the onboarding preference must be stored as false.
 */
package com.cymeria.app.module.main.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.prefs.AppPreferences;
import app.settings.SettingsRun;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    /** The guide pages through its five pages; Skip ends it and returns to the app. */
    @Test
    public void guidePagesThroughAndSkipEndsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
                .putExtra("OPEN_FROM_INSIDE_THE_APP", true);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        assertEquals(5, activity.pagerAdapter.getCount());
        // Pages are set one at a time, settling after each move, so index 4 is reached through
        // every page rather than by a jump.
        for (int page = 1; page < 5; page++) {
            activity.pager.setCurrentItem(page);
            SettingsRun.settle(() -> true);
        }
        assertEquals(4, activity.pager.getCurrentItem());

        // Skip is looked up in the pager's last child view while the pager sits on page index 4.
        activity.pager.getChildAt(activity.pager.getChildCount() - 1).findViewById(R.id.skip_btn).performClick();

        assertTrue(activity.isFinishing());
        // Reading with a default of true means the check passes only if false was actually stored
        // under onboarding.
        assertFalse(AppPreferences.instance.preferences.getBoolean("onboarding", true));
    }
}
