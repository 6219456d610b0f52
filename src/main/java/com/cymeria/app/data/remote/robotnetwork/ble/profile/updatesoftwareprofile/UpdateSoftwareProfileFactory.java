/*
 * Static builders that return a new software-update request on each call, typed as
 * AbstractRequestProfile so callers handle them like any other request.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.updatesoftwareprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public class UpdateSoftwareProfileFactory {

    public static AbstractRequestProfile buildStartUpdateCommand() {
        return new StartUpdateCommand();
    }

    public static AbstractRequestProfile buildReadSoftwareUpdateStatus() {
        return new ReadSoftwareUpdateStatus();
    }
}
