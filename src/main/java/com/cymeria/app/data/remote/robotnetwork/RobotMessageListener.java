/*
 * Callback that receives a message as a raw byte array.
 */
package com.cymeria.app.data.remote.robotnetwork;

public interface RobotMessageListener {

    void onMessageReceived(byte[] message);
}
