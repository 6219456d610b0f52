/*
 * Moves the onboarding pager, or ends onboarding once the position reaches the page count.
 */
package app.onboarding;

import android.content.Intent;

import app.bootstrap.prefs.AppPreferences;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.onboarding.OnboardingActivity;

public class OnboardingNavigator {
    public OnboardingHost host;

    public int[] pages = new int[0];

    public void navigate(boolean isNext, int position) {
        // Nothing happens until a host is set and pages holds at least one entry.
        if (host == null || pages.length == 0) return;
        // With 3 pages, position 3 ends onboarding. Position 1 with isNext set shows page 2.
        if (position == pages.length) {
            // Clears the "onboarding" flag first, so it is off whichever way the screen is left.
            AppPreferences.setBoolean(AppPreferences.instance.preferences, "onboarding", false);
            if (((OnboardingActivity) host).openedFromInsideApp) {
                ((OnboardingActivity) host).finish();

            } else {
                ((OnboardingActivity) host).startActivity(new Intent((OnboardingActivity) host,
                        HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

        } else {
            ((OnboardingActivity) host).pager.setCurrentItem(isNext ? position + 1 : position);
        }
    }
}
