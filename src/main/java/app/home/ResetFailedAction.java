/*
 * Runs when the filter-reset timeout fires. If the repository's filterResetSubject still holds
 * TRUE, the reset counts as failed. It turns off the home activity's reset loading state and shows
 * a reset-has-failed dialog with an OK button bound to a shared no-op listener. The dialog is kept
 * in the activity's resetFilterDialog field.
 */
package app.home;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.functions.Action;

import java.util.List;

import app.ui.dialog2.AppDialogs;

import kotlin.jvm.internal.Intrinsics;

public final class ResetFailedAction implements Action {

    public final HomeViewContract $view;

    public ResetFailedAction(final HomeViewContract $view) {
        this.$view = $view;
    }

    @Override
    public final void run() {
        final HomeViewContract $view = this.$view;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        Intrinsics.checkNotNullParameter($view, "$view");
        // areEqual against Boolean.TRUE treats null and FALSE alike, so a subject with no value or
        // a finished reset shows no dialog.
        if (Intrinsics.areEqual(RobotRepository.getInstance().filterResetSubject.getValue(), Boolean.TRUE)) {
            final HomeActivity homeActivity = (HomeActivity)$view;
            homeActivity.setResetFilterLoading(false);
            homeActivity.resetFilterDialog = AppDialogs.showSimpleDialog(homeActivity, null, R.string.reset_has_failed, R.string.connection_failed_description, R.string.ok, HomeNoOpClickListener.instance);
        }
    }
}
