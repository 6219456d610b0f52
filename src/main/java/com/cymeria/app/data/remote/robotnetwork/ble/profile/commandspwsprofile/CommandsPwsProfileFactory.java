/*
 * Static builders for PWS-profile requests, each returning a fresh instance typed as
 * AbstractRequestProfile. SpecialResponseManager uses the status-notification and INW/temperature
 * builders to choose the parser for incoming PWS notifications with instructions 7 and 9.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.commandspwsprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public class CommandsPwsProfileFactory {

    public static AbstractRequestProfile buildShutdownCommand(){
        return new ShutdownCommand();
    }

    public static AbstractRequestProfile buildStartupCommand(){
        return new StartupCommand();
    }

    public static AbstractRequestProfile buildStartupForCleaningCommand(){
        return new StartupRobotForCleaning();
    }

    public static AbstractRequestProfile buildReadINWAndTemperatureCommand(){
        return new ReadINWAndTemperature();
    }

    public static AbstractRequestProfile buildStatusNotificationCommand(){
        return new ReadStatusNotification();
    }

    public static AbstractRequestProfile buildReadNetworkSensingListCommand(){return new ReadINWAndTemperature();}

}
