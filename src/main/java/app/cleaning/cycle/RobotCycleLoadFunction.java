/*
 * RxJava mapping function that ignores its input apart from a null check and returns the
 * repository's last available cycle, keyed by the robot's current cycle counter.
 */
package app.cleaning.cycle;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class RobotCycleLoadFunction implements Function {
    @Override
    public final Object apply(Object t) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(t, "t");
        // The counter is read through the presenter's repository field, while the load runs
        // through the RobotRepository singleton.
        return RobotRepository.getInstance()
                .loadLastAvailableCycle(
                        owner.robotRepository.robot.getInformation().getRobotCycleCounter()
                );
    }

    public final RobotHomePresenter owner;

    public RobotCycleLoadFunction(RobotHomePresenter owner) {
        this.owner = owner;
    }
}
