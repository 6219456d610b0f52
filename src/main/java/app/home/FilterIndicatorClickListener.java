/*
 * Click handler for the home screen's filter indicator. It reads the robot's current filter
 * status. Unless HomePresenterImpl.hiddenFilterStatuses contains that status, it logs a click
 * event with the status's analytics name and the full robot metadata set, then toggles the filter
 * indicator popup. The popup is bound to the status before its visibility flips. The connectivity
 * popup is hidden first, so the two are not shown together.
 */
package app.home;

import android.view.View;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;
import com.cymeria.app.module.main.home.filter.FilterIndicatorPopup;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;

public final class FilterIndicatorClickListener implements View.OnClickListener {

    public FilterIndicatorClickListener(final HomeActivity homeActivity){

        this.activity=homeActivity;

    }

    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {

        FilterStatus currectStatus;

        final HomeActivity activity = this.activity;

        HomePresenterImpl homePresenterImpl =(HomePresenterImpl) activity.presenter;
        currectStatus =homePresenterImpl.robotRepository.robot.getInformation().getFilterStatus();

        // A status in hiddenFilterStatuses makes the click do nothing at all: no analytics event
        // and no popup change.
        if (!HomePresenterImpl.hiddenFilterStatuses.contains(currectStatus)) {

            AnalyticsManager analyticsManager =AnalyticsManager.Companion.getInstance();

            Screen.FilterIndication filterIndication=new Screen.FilterIndication();
            String analyticsName=null;

            // A null status gives a null analytics name instead of a NullPointerException.
            analyticsName =currectStatus == null ? null : currectStatus.getAnalyticsName();

            Action.Click click=new Action.Click();

            AnalyticsMetaDataSet.FullRobotMetaDataSet fullRobotMetaDataSet=new AnalyticsMetaDataSet.FullRobotMetaDataSet();

            analyticsManager.trackEventWithMetaSet(filterIndication,analyticsName,click,fullRobotMetaDataSet);

            HomeViewContract homeViewContract= homePresenterImpl.view;

            if(homeViewContract !=null) {

                // The status is read again from the repository and bound even when the popup is
                // about to be hidden.
                FilterStatus currentStatus =homePresenterImpl.robotRepository.robot.getInformation().getFilterStatus();

                ((HomeActivity) homeViewContract).hideViewIfVisible(((HomeActivity) homeViewContract).connectivityPopup);

                FilterIndicatorPopup filterIndicatorPopup =((HomeActivity) homeViewContract).filterIndicatorPopup;

                filterIndicatorPopup.bindStatus(currentStatus);

                FilterIndicatorPopup filterIndicatorPopup2 =((HomeActivity) homeViewContract).filterIndicatorPopup;

                // Same toggle as the connectivity popup: anything not VISIBLE becomes VISIBLE, and
                // VISIBLE becomes GONE.
                if (filterIndicatorPopup2.getVisibility() != View.VISIBLE) {

                    filterIndicatorPopup2.setVisibility(View.VISIBLE);

                } else {

                    filterIndicatorPopup2.setVisibility(View.GONE);

                }
            }
        }
    }
}
