/*
 * Opens and releases a connection and reports its progress status.
 */
package com.cymeria.app.data.remote.robotnetwork;

import com.cymeria.app.data.model.ProgressConnectionStatus;

public interface RobotConnection {

    void initializeConnection();

    void releaseConnection();

    ProgressConnectionStatus getConnectionStatus();
}
