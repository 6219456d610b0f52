/*
 * Static builders for robot-profile requests on profile -9. Each call returns a new command typed
 * as AbstractRequestProfile, so callers can queue or send it without knowing the concrete class.
 * Arguments pass straight into the constructors, which do any encoding.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandsrobotprofile;

import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.model.robot.Led;
import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;
import app.joystick.Direction;

public class CommandsRobotProfileFactory {

    public static AbstractRequestProfile buildWriteLaserSettings(Laser laser) {
        return new LaserSettingsCommand(laser);
    }

    public static AbstractRequestProfile buildWriteLedSettings(Led led) {
        return new LedSettingsCommand(led);
    }

    public static AbstractRequestProfile buildWriteLedIntensitySettings(int intensity) {
        return new LedIntensitySettingsCommand(intensity);
    }

    public static AbstractRequestProfile buildJoystickCommand(Direction direction, int speed) {
        // JoystickCommand maps a null direction to STOP and narrows the speed to a byte, so 300 is
        // sent as 44.
        return new JoystickCommand(direction, speed);
    }

    public static AbstractRequestProfile buildResetFaultsCommand() {
        return new ResetFaultsCommand();
    }

    public static AbstractRequestProfile buildResetRobotCommand() {
        return new ResetRobotCommand();
    }

    public static AbstractRequestProfile buildResetFilterIndicationCommand() {
        return new ResetFilterIndicationCommand();
    }

    public static AbstractRequestProfile buildReadFilterStatusCommand() {
        // On success, the robot's reply stores its first data byte as the filter cleaning percent.
        return new ReadFilterStatusCommand();
    }

    public static AbstractRequestProfile buildHomeCommand() {
        return new HomeCommand();
    }

    public static AbstractRequestProfile buildAutoCleanEnableCommand(boolean autoClean) {
        // The flag is encoded inverted in the payload, so true becomes 0.
        return new AutoCleanEnableCommand(autoClean);
    }

    public static AbstractRequestProfile buildPickupCommand(){
        return new PickupCommand();
    }

    public static AbstractRequestProfile buildQuitRcModeCommand() {
        return new QuitRcModeCommand();
    }

    public static AbstractRequestProfile buildCardTestCommand(byte uIntVal) {
        // The byte becomes the whole payload, unchanged.
        return new CardTestCommand(uIntVal);
    }
}
