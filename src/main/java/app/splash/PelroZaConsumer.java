/*
 * Applies a robot-details reply to the cached robot during splash, then moves on with
 * handleConnectionState. A null reply or null data is accepted throughout and reads as null
 * values. The motor unit serial is written and cached only when it differs. The help link and
 * robot name are written every time, so a reply without a name clears the stored name.
 */
package app.splash;

import app.bootstrap.prefs.AppPreferences;
import com.cymeria.app.data.model.robot.Robot;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.data.remote.server.response.PelroZa;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PelroZaConsumer implements Consumer {
    public final SplashPresenter presenter;

    public PelroZaConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        PelroZa details = (PelroZa) o;
        String robotName = null;
        RobotData data;
        String motorUnitSerial;
        if (details != null && (data = details.getData()) != null) {
            motorUnitSerial = data.getMotorUnitSerial();
        } else {
            motorUnitSerial = null;
        }
        // Intrinsics.areEqual treats two nulls as equal, so a null reply against a robot with no
        // serial changes nothing here.
        if (!Intrinsics.areEqual(motorUnitSerial, presenter.robotRepository.robot.getMotorUnitSerial())) {
            Robot robot = presenter.robotRepository.robot;
            RobotData newData;
            String newMotorUnitSerial;
            if (details != null && (newData = details.getData()) != null) {
                newMotorUnitSerial = newData.getMotorUnitSerial();
            } else {
                newMotorUnitSerial = null;
            }
            robot.setMotorUnitSerial(newMotorUnitSerial);
            presenter.robotRepository.saveRobotToCache();
        }
        AppPreferences appPreferences = AppPreferences.instance;
        RobotData linkData;
        if (details == null) {
            linkData = null;
        } else {
            linkData = details.getData();
        }
        String ffiLink;
        // A missing link is stored as an empty string rather than removed, and apply() writes the
        // preference asynchronously.
        if (linkData == null || (ffiLink = linkData.getFfiLink()) == null) {
            ffiLink = "";
        }
        appPreferences.preferences.edit().putString("help_ffi_link", ffiLink).apply();
        Robot robot = presenter.robotRepository.robot;
        if (details != null) {
            RobotData nameData = details.getData();
            if (nameData != null) {
                robotName = nameData.getName();
            }
        }
        robot.setRobotName(robotName);
        presenter.robotRepository.saveRobotToCache();
        // The full reply, possibly null, is handed to the robot after the cache save.
        presenter.robotRepository.robot.insertRobotResponse(details);
        presenter.handleConnectionState();
    }
}
