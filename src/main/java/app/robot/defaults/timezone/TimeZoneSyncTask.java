/*
 * Runnable kept as one stateless shared instance that hands the JVM default time zone to
 * RobotRepository.writeTimeZone each time it runs.
 */
package app.robot.defaults.timezone;

import com.cymeria.app.data.remote.robotnetwork.ble.BleChatManager;
import com.cymeria.app.data.source.robot.RobotRepository;

import java.util.TimeZone;

public final class TimeZoneSyncTask implements Runnable {
    public static final TimeZoneSyncTask INSTANCE = new TimeZoneSyncTask();

    @Override
    public final void run() {
        // The value is read but not used.
        int state = BleChatManager.INITIAL_VALUE;
        // The zone is read when run, not when scheduled, so a later zone change is picked up.
        RobotRepository.getInstance().writeTimeZone(TimeZone.getDefault());
    }
}
