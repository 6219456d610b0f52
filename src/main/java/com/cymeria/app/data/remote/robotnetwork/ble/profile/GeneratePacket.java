package com.cymeria.app.data.remote.robotnetwork.ble.profile;

/**
 * Outgoing half of a request: everything needed to frame a packet, plus its retry count and
 * timeout.
 */
public interface GeneratePacket {

    /**
     * @return packet path
     */
    byte getPacketPath();

    /**
     * @return String representation of the packet
     */
    String getKeyType();

    /**
     * @return packet data
     */
    byte[] getPacketData();

    /**
     * @return packet instruction
     */
    byte getPacketInstruction();

    /**
     * @return packet profile
     */
    short getPacketProfile();

    /**
     * @return number of retries
     */
    int getRetry();

    /**
     * @return packet timeout
     */
    int getTimeOut();


    boolean duplicateInQueue();

}
