/*
 * Handles an error from the scan stream, including the 25 second timeout. It prints the stack
 * trace, then navigates to the no robots found screen, but only while the view is attached and no
 * result has arrived. Once any result has arrived, an error only prints the trace.
 */
package app.setup.robotsearch;

import android.os.Bundle;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import app.robot.connect.ui.NoRobotsFoundFragment;

import app.scan.LogUtils;

public final class ScanErrorConsumer implements Consumer {
    public final SearchPresenterImpl presenter;

    public ScanErrorConsumer(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object throwable) {
        SearchPresenterImpl presenter = this.presenter;
        Throwable throwable2 = (Throwable) throwable;
        Objects.requireNonNull(presenter);
        throwable2.printStackTrace();
        if (presenter.view != null && !presenter.resultReceived ) {
            LogUtils.logInfo(presenter,"Show current thread: "+Thread.currentThread().getName());
            RobotSearchFragment fragment = (RobotSearchFragment) presenter.view;
            if (fragment.host != null) {
                Bundle bundle = new Bundle();
                LogUtils.logInfo(fragment, "@@navigateToNoRobotFound");
                fragment.host.navigate(NoRobotsFoundFragment.class, true, false, bundle);
            }
        }
    }
}
