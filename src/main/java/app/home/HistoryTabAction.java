/*
 * An Rx Action tied to a home presenter. When run, it switches the home activity's tab bar to the
 * settings fragment, and does nothing if the presenter has no view attached at that moment.
 */
package app.home;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import app.settings.SettingsFragment;

import io.reactivex.functions.Action;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryTabAction implements Action {

    /**
     * The view is read from this presenter on each run, so a view attached or cleared after
     * construction is seen.
     */
    public final HomePresenterImpl presenter;

    public HistoryTabAction(final HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        final HomeViewContract view = homePresenterImpl.view;
        if (view != null) {
            ((HomeActivity)view).tabBar.setCurrentItem(SettingsFragment.class);
        }
    }
}
