/*
 * RxJava consumer that ignores the value it receives and tells the robot home presenter's view
 * that the last operation is not valid.
 */
package app.cleaning.cycle;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CycleFailureConsumer implements Consumer {
    @Override
    public final void accept(Object e) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        RobotHomeView view = owner.view;
        // The view is nullable, so nothing is shown while no view is attached.
        if (view != null)
            view.showLastOperationNotValid();
    }

    public final RobotHomePresenter owner;

    public CycleFailureConsumer(RobotHomePresenter owner) {
        this.owner = owner;
    }
}
