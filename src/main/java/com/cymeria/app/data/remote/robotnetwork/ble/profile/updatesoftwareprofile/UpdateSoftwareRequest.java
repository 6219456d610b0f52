/*
 * Shared base for the software-update commands; it fixes their packet path to 3 and their packet
 * profile to 0xFFFF.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.updatesoftwareprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class UpdateSoftwareRequest extends AbstractRequestProfile {

    public static class CommandType {
        public static final byte GET_UPDATE_STATUS = (byte) 0xE1;
        public static final byte START_UPLOAD_SW = (byte) 0xE0;
    }

    @Override
    public boolean parseAcknowledgement(byte acknowledgement) {
        // Every acknowledgement byte counts as success for these commands.
        return true;
    }

    @Override
    public byte getPacketPath() {
        return 3;
    }

    @Override
    public short getPacketProfile() {
        // (short) 0xFFFF is -1 as a signed short.
        return (short) 0xFFFF;
    }

    @Override
    public String getKeyType() {
        // ReadSoftwareUpdateStatus and StartUpdateCommand override this with their own key names.
        return null;
    }
}
