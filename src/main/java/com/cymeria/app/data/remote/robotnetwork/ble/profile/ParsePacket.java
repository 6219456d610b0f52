package com.cymeria.app.data.remote.robotnetwork.ble.profile;

/**
 * Incoming half of a request. The command profiles here accept only acknowledgement 0x00, and they
 * post their result even when success is false.
 */
public interface ParsePacket {

    /**
     * Every profile should handle acknowledgment uniquely.
     * @param acknowledge code acknowledgment byte from response.
     * @return true if acknowledge code is success
     */
    boolean parseAcknowledgement(byte acknowledge);

    /**
     * Main method of parsing response from the profile.
     * @param success request status - if true response parse succeed otherwise response status is negative
     * @param receiver byte array response data of specific packet or message.
     */
    void parseResponseData(boolean success, byte[] receiver);

    /**
     * This method will log the response data.
     * @param responseStatus response status if the request was successful or not
     */
    void logParseResponse(boolean responseStatus, byte[] inData);

    /**
     * This method will log the response data.
     * @param responseStatus response status if the request was successful or not
     */
    void logParseResponse(boolean responseStatus, byte[] inData, Object data);




}
