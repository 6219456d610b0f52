/*
 * Static builders for the read requests of the internal-params profile group; each call creates a
 * fresh request object and returns it typed as AbstractRequestProfile.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public class InternalParamsReadProfileFactory {

    public static AbstractRequestProfile buildReadNumberOfRecordsToUpload() {
        return new GetNumberOfRecordsToUpload();
    }

    /**
     * Passes true to the GetNumberOfRecordsToUpload constructor instead of using its no-argument
     * form.
     */
    public static AbstractRequestProfile buildReadNumberOfRecordsToUploadFirstConnection() {
        return new GetNumberOfRecordsToUpload(true);
    }


    public static AbstractRequestProfile buildReadPws() {
        return new ReadPws();
    }


    public static AbstractRequestProfile buildReadRobot() {
        return new ReadRobot();
    }

    public static AbstractRequestProfile buildReadSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank dataBank) {
        return new GetSystemDataToUpload(dataBank);
    }
}
