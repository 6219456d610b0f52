/*
 * Reacts to each filter-reset state emitted as a Boolean. The view's reset loading state mirrors
 * the value. TRUE starts a 15-second timer whose ResetFailedAction reports failure if the reset is
 * still pending; FALSE disposes the stored timer so a finished reset raises no dialog. The timer
 * is kept both in the presenter's disposable bag and in resetFilterTimer, and the second is how a
 * later FALSE can cancel it.
 */
package app.home;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ResetFilterConsumer implements Consumer {

    public final HomeViewContract $view;

    public final HomePresenterImpl presenter;

    public ResetFilterConsumer(final HomeViewContract $view, final HomePresenterImpl presenter) {
        this.$view = $view;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        final HomeViewContract $view = this.$view;
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final Boolean b = (Boolean)o;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($view, "$view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)b, "result");
        ((HomeActivity)$view).setResetFilterLoading(b);
        // Example: TRUE at 0 s then FALSE at 5 s disposes the timer before it fires. TRUE with no
        // FALSE by 15 s lets ResetFailedAction check the subject on the main thread.
        if (b) {
            // report a failed reset if it is still pending after 15 seconds
            final Disposable disposable = Completable.timer(15L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResetFailedAction($view));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)disposable, "timer(15, TimeUnit.SECONDS)\n                                .observeOn(AndroidSchedulers.mainThread())\n                                .subscribe {\n                                    if(RobotRepository.getInstance().resetFilterBehaviorSubject.value == true) {\n                                        view.showResetFilterFailed()\n                                    }\n                                }");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(disposable, "$receiver");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homePresenterImpl.disposableBag, "compositeDisposable");
            homePresenterImpl.disposableBag.add(disposable);
            // Overwrites any earlier reference, so after two TRUEs in a row only the latest timer
            // can be cancelled through this field, while both stay in the bag.
            homePresenterImpl.resetFilterTimer = disposable;
        }
        else {
            final Disposable resetFilterTimer = homePresenterImpl.resetFilterTimer;
            // Null until the first TRUE arrives, so a FALSE before any reset has started does
            // nothing.
            if (resetFilterTimer != null) {
                resetFilterTimer.dispose();
            }
        }
    }
}
