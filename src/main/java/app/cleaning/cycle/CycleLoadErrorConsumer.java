/*
 * Error handler for the cycle load stream. It marks the last operation as not valid on the robot
 * home view, if one is attached, and then prints the throwable's stack trace.
 */
package app.cleaning.cycle;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CycleLoadErrorConsumer implements Consumer {
    @Override
    public final void accept(Object o) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        RobotHomeView robotHomeView = owner.view;
        if (robotHomeView != null)
            robotHomeView.showLastOperationNotValid();
        ((Throwable) o).printStackTrace();
    }

    public final RobotHomePresenter owner;

    public CycleLoadErrorConsumer(RobotHomePresenter owner) {
        this.owner = owner;
    }
}
