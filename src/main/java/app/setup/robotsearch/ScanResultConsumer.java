/*
 * Handles each scan result on the main thread. It records that a result arrived and adds the
 * result to the adapter unless an equal one is already listed. It logs an analytics event for the
 * first listed result, then hides the loader.
 */
package app.setup.robotsearch;

import com.cymeria.app.data.model.BleRobotScanResult;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;

public final class ScanResultConsumer implements Consumer {
    public final SearchPresenterImpl presenter;

    public ScanResultConsumer(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object scanResult) {
        SearchPresenterImpl presenter = this.presenter;
        BleRobotScanResult robotResult = (BleRobotScanResult) scanResult;
        // Set before the view check, so even a result arriving after the view detached stops
        // ScanErrorConsumer from navigating.
        presenter.resultReceived = true;
        SearchView view = presenter.view;
        if (view != null && robotResult != null) {
            RobotSearchFragment fragment = (RobotSearchFragment) view;
            RobotListAdapter adapter = fragment.adapter;
            // Duplicates are found with contains, which uses BleRobotScanResult.equals; a repeat
            // leaves the list unchanged.
            boolean added = !adapter.results.contains(robotResult);
            if (added) {
                adapter.results.add(robotResult);
                adapter.notifyDataSetChanged();
            }



            int itemCount = fragment.adapter.getItemCount();
            Objects.requireNonNull((SearchPresenterImpl) fragment.presenter);

            // Fires only when this call added the first row. For example, a duplicate of the sole
            // row gives added as false and skips the event.
            if (added && itemCount == 1) {
                AnalyticsManager.Companion companion = AnalyticsManager.Companion;
                String timePassed = companion.getInstance().getTimePassed();
                AnalyticsManager instance = companion.getInstance();
                Screen.RobotFound robotFound = new Screen.RobotFound();
                Action.TimeTillSuccess timeTillSuccess = new Action.TimeTillSuccess();
                instance.trackEventWithMetaSet(robotFound, timePassed, timeTillSuccess, new AnalyticsMetaDataSet.UserEmailBleRssiSet());
            }

            ((RobotSearchFragment) presenter.view).showLoader(false);
        }
    }
}
