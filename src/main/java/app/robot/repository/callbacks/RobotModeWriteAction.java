/*
 * Deferred action that captures a repository and a clean mode when constructed and, when run,
 * writes that mode through the repository's robot communication.
 */
package app.robot.repository.callbacks;

import com.cymeria.app.data.model.robot.NewCleanMode;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Action;

public final class RobotModeWriteAction implements Action {
    public final RobotRepository robotRepository;
    public final NewCleanMode newCleanMode;

    public RobotModeWriteAction(RobotRepository robotRepository, NewCleanMode newCleanMode) {
        this.robotRepository = robotRepository;
        this.newCleanMode = newCleanMode;
    }

    @Override
    public final void run() {
        RobotRepository repository = this.robotRepository;
        NewCleanMode mode = this.newCleanMode;
        // getRobotCommunication is called at run time, not at construction, so whichever
        // communication object the repository holds then receives the write.
        repository.getRobotCommunication().writeCleanMode(mode);
    }
}
