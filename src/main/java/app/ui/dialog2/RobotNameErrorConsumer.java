/*
 * Error consumer for a rename request. It ignores the Throwable and sets the name it was built
 * with on the repository's robot. Unlike UpsertUserConsumer, it does not save the robot to cache.
 */
package app.ui.dialog2;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

public final class RobotNameErrorConsumer implements Consumer<Throwable> {

    public final String robotName;

    @Override
    public final void accept(Throwable error) {
        String robotName2 = this.robotName;
        RenameRobotDialog.Companion companion = RenameRobotDialog.Companion;
        // save the new name locally even though the request failed
        RobotRepository.getInstance().robot.setRobotName(robotName2);
    }

    public RobotNameErrorConsumer(String robotName) {
        this.robotName = robotName;
    }

}
