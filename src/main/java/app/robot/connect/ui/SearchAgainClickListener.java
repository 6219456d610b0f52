/*
 * Search-again handler on the no-robots-found screen: it tracks a retry event labeled
 * search_near_by_again with user email and BLE RSSI metadata, then navigates the setup host back
 * to the robot search fragment.
 */
package app.robot.connect.ui;

import android.view.View;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;
import app.setup.SetupFragment;
import app.setup.robotsearch.RobotSearchFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SearchAgainClickListener implements View.OnClickListener {
    public final NoRobotsFoundFragment fragment;

    @Override
    public final void onClick(View view) {
        SetupFragment this$0 = this.fragment;
        int companion = NoRobotsFoundFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.NoRobotsFound(), "search_near_by_again", new Action.Retry2(), new AnalyticsMetaDataSet.UserEmailBleRssiSet());
        // The event is sent before navigation starts, and true is passed as the navigation flag,
        // as in the other setup navigation handlers.
        this$0.host.navigateTo(RobotSearchFragment.class, true);
    }

    public SearchAgainClickListener(NoRobotsFoundFragment noRobotsFoundFragment) {
        this.fragment = noRobotsFoundFragment;
    }
}
