/*
 * Handles a TriState that says whether the in-water setting must be written to the robot. On TRUE
 * it writes InWater(60, 20) through the presenter's robot repository. It then waits for the
 * repository's in-water subject to emit a new distinct value and re-reads temperature and in-water
 * status once. For any other state it reads that status at once. The one-shot subscription goes
 * into the presenter's disposable bag so it is disposed along with the bag.
 */
package app.home;

import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.data.model.robot.InWater;
import com.cymeria.app.module.main.home.HomePresenterImpl;

import app.scan.TriState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InWaterConsumer implements Consumer {

    public final HomePresenterImpl presenter;

    public InWaterConsumer(final HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final TriState triState = (TriState)o;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        Intrinsics.checkNotNullParameter(triState, "isInWaterNeedToSet");
        // Only TRUE triggers the write; FALSE and the third state both fall to the plain status
        // read in the else branch.
        if (triState == TriState.TRUE) {
            homePresenterImpl.robotRepository.writeInWater(new InWater(60, 20));
            // re-read the status once, after the next change following the write
            final Disposable disposable = homePresenterImpl.robotRepository.inWaterSubject.observeOn(AndroidSchedulers.mainThread()).skip(1L).distinctUntilChanged().take(1L).subscribe(new TemperatureRefreshConsumer(homePresenterImpl));
            Intrinsics.checkNotNullExpressionValue((Object)disposable, "robotRepository.inWaterSubject\n                                .observeOn(AndroidSchedulers.mainThread())\n                                .skip(1) //skip the last value because it set to true in the first subscribe\n                                .distinctUntilChanged()\n                                .take(1)\n                                .subscribe {\n                                    robotRepository.readTemperatureAndINWStatus()\n                                }");
            Intrinsics.checkNotNullParameter(disposable, "$receiver");
            Intrinsics.checkNotNullParameter(homePresenterImpl.disposableBag, "compositeDisposable");
            // Holding the disposable in the bag lets the pending one-shot read be cancelled if the
            // bag is cleared before the subject changes.
            homePresenterImpl.disposableBag.add(disposable);
        }
        else {
            homePresenterImpl.robotRepository.readTemperatureAndINWStatus();
        }
    }
}
