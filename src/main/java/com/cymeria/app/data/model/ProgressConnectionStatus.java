/*
 * Names three connection states a progress display can take: connected, connecting and
 * disconnected.
 */
package com.cymeria.app.data.model;

public enum ProgressConnectionStatus {
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
