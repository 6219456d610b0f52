/*
 * On a tap on the pickup screen, logs a navigate_yourself click with the full robot metadata set,
 * then asks the presenter's view, if attached, to open manual drive. The event is tracked even
 * when no view is attached.
 */
package app.cleaning.yourself;

import android.view.View;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;

public final class NavigateYourselfClickListener implements View.OnClickListener {
    public final PickupFragment fragment;

    public NavigateYourselfClickListener(PickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PickupFragment pickupFragment = this.fragment;
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.Pickup(), "navigate_yourself", new Action.Click(), new AnalyticsMetaDataSet.FullRobotMetaDataSet());
        if (pickupFragment.presenter.view != null) {
            pickupFragment.presenter.view.navigateToManualDrive();
        }
    }
}
