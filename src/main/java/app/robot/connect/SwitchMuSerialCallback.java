package app.robot.connect;

import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Answer of the motor-unit switch that reports a unit changed over Bluetooth: status "1" clears
 * the unreported change; any other status fails with the status as the message.
 */
public final class SwitchMuSerialCallback implements Function<CymeriaResponse, CompletableSource> {
    public final WifiConnectionPresenter presenter;

    public SwitchMuSerialCallback(WifiConnectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CompletableSource apply(CymeriaResponse response) {
        if (!"1".equals(response.getStatus())) {
            return Completable.error(new Exception(response.getStatus()));
        }
        Robot robot = RobotRepository.getInstance().robot;
        robot.setMuHasBeenChangedWithOutReporting(false);
        robot.setUnReportedMuName(null);
        return Completable.complete();
    }
}
