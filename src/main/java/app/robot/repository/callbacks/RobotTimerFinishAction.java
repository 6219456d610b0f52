/*
 * Completion action that logs a fixed message at error level under the RobotRepository tag and
 * then resets the repository's in-water loading state.
 */
package app.robot.repository.callbacks;

import android.util.Log;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Action;

public final class RobotTimerFinishAction implements Action {
    public final RobotRepository robotRepository;

    public RobotTimerFinishAction(RobotRepository robotRepository) {
        this.robotRepository = robotRepository;
    }

    @Override
    public final void run() {
        RobotRepository repository = this.robotRepository;
        Log.e("RobotRepository", "finish timer loading in out and temp");
        // RobotErrorLogger performs this same reset on the failure path.
        repository.resetInWaterLoading();
    }
}
