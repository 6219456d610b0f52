/*
 * Shows a loading dialog while a data sync is in progress. On TRUE, with a view attached, it
 * dismisses the activity's current home dialog and shows a syncing-data, please-wait loading
 * dialog, storing it in alertDialog2. FALSE leaves the screen untouched here.
 */
package app.home;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import app.ui.dialog2.AppDialogs;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SyncProgressConsumer implements Consumer {

    public final HomePresenterImpl presenter;

    public SyncProgressConsumer(final HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final Boolean b = (Boolean)o;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        // Throws on a null emission before the unboxing in the if below.
        kotlin.jvm.internal.Intrinsics.checkNotNull((Object)b);
        if (b) {
            final HomeViewContract view = homePresenterImpl.view;
            if (view != null) {
                final boolean b2 = b;
                final HomeActivity homeActivity = (HomeActivity)view;
                // Clears whatever home dialog is showing before the loading dialog is stored over
                // alertDialog2.
                homeActivity.dismissHomeDialog();
                if (b2) {
                    (homeActivity.alertDialog2 = AppDialogs.createLoadingDialog(homeActivity, R.string.syncing_data, R.string.please_wait)).show();
                }
                else {
                    homeActivity.dismissHomeDialog();
                }
            }
        }
    }
}
