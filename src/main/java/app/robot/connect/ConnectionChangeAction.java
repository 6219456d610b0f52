/*
 * Rx Action that, when run, marks the robot repository's shared connection state as a second-time
 * connection over cloud communication, reaching the repository through the presenter given to the
 * constructor.
 */
package app.robot.connect;

import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.model.connectionstate.ConnectionStateType;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionChangeAction implements Action {
    public final WifiConnectionPresenter presenter;

    @Override
    public final void run() {
        WifiConnectionPresenter this$0 = this.presenter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RobotRepository robotRepository = this$0.robotRepository;
        // Connection type is set before communication type, and both changes go to the same
        // connectionState object held by the presenter's repository.
        robotRepository.connectionState.changeConnectionType(ConnectionStateType.SECOND_TIME);
        robotRepository.connectionState.changeCommunicationType(CommunicationType.CLOUD);
    }

    public ConnectionChangeAction(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }
}
