/*
 * Loads the last available cleaning cycle for the robot's current cycle counter and routes the
 * result or the error to two consumers bound to the same presenter.
 */
package app.cleaning.cycle;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Action;

public final class LoadLastCycleAction implements Action {
    public final RobotHomePresenter presenter;

    public LoadLastCycleAction(RobotHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        short robotCycleCounter = this.presenter.robotRepository.robot.getInformation().getRobotCycleCounter();
        RobotRepository.getInstance().loadLastAvailableCycle(robotCycleCounter).subscribe(new CycleHistoryItemConsumer(this.presenter), new CycleLoadErrorConsumer(this.presenter));
    }
}
