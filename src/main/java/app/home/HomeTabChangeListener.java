/*
 * Permission callback for the home screen. Acceptance does nothing here; rejection moves the tab
 * bar to the HistoryFragment tab.
 */
package app.home;

import com.cymeria.app.module.main.home.HomeActivity;

import app.history.HistoryFragment;
import app.scan.PermissionCallback;

public class HomeTabChangeListener implements
    PermissionCallback {

    public HomeTabChangeListener(
        final HomeActivity homeActivity) {

        this.activity = homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public void onAccepted() {}

    @Override
    public void onRejected() {

        // The tab bar is addressed by fragment class, in the same way HomeScreenSwitchConsumer
        // selects tabs.
        Class<HistoryFragment> CONTENT_FRAGMENT = HistoryFragment.class;

        this.activity.tabBar.setCurrentItem(CONTENT_FRAGMENT);

    }

}
