/*
 * RxJava consumer for a Pair whose first element is a Boolean. When that flag is true it writes
 * the app's time zone id through the robot communication and emits false on the switch-to-cloud
 * stream. In both cases it then completes that stream and the repository's string source.
 */
package app.robot.repository.callbacks;

import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.functions.Consumer;

import app.scan.AppUtils;

import kotlin.Pair;

public final class RobotBleCloudConsumer implements Consumer {
    public final RobotRepository robotRepository;

    public RobotBleCloudConsumer(RobotRepository robotRepository) {
        this.robotRepository = robotRepository;
    }

    @Override
    public final void accept(Object obj) {
        RobotRepository repository = this.robotRepository;
        Pair pair = (Pair) obj;
        // Unboxing here means a null first element throws NullPointerException.
        if ((Boolean) pair.getFirst()) {
            repository.getRobotCommunication().writeTimeZoneName(AppUtils.getTimeZoneId());
            repository.connectionState.getSwitchBleToCloud().onNext(Boolean.FALSE);
        }
        // Completion runs on both branches, so after one accept these subjects accept no further
        // values.
        repository.connectionState.getSwitchBleToCloud().onComplete();
        repository.stringSource.onComplete();
    }
}
