/*
 * Shared base for the internal-params read requests: subclasses pick an instruction byte from the
 * constants below, while this class fixes the profile id 0xfffd and path 0x03 they all send and
 * decides whether an acknowledgement succeeded.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile;

import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile;

public abstract class InternalParamsReadProfileRequest extends AbstractRequestProfile {

    public static final byte ROBOT = 0x01;
    public static final byte PWS = 0x02;
    public static final byte GET_NUMBER_OF_RECORDS_TO_UPLOAD = 0x03;
    public static final byte GET_SYSTEM_DATA_TO_UPLOAD = 0x04;
    public static final byte GET_NUMBER_OF_RECORDS_TO_UPLOAD_FIRST_CONNECTION = 0x05;



    @Override
    public short getPacketProfile() {
        return (short) 0xfffd;
    }

    @Override
    public byte getPacketPath() { // It is always 03 for this profile group
        return 0x03;
    }


    /**
     * An acknowledgement byte of zero counts as accepted, and any other value counts as a failure.
     */
    @Override
    public boolean parseAcknowledgement(byte ack) {
        return ack == 0;
    }




}
