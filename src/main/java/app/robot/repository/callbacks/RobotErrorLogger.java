/*
 * Error consumer that logs a fixed message under the RobotRepository tag and clears the
 * repository's in-water loading state; the error object is ignored.
 */
package app.robot.repository.callbacks;

import android.util.Log;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

public final class RobotErrorLogger implements Consumer {
    public final RobotRepository robotRepository;

    public RobotErrorLogger(RobotRepository robotRepository) {
        this.robotRepository = robotRepository;
    }

    @Override
    public final void accept(Object obj) {
        RobotRepository repository = this.robotRepository;
        Log.e("RobotRepository", "error finish timer loading in out and temp");
        // Same reset as RobotTimerFinishAction performs, so loading is cleared whether the timer
        // finishes or fails.
        repository.resetInWaterLoading();
    }
}
