/*
 * Callbacks for the four connection states: connecting, connected, reconnecting and disconnected.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi

interface AwsConnectionListener {

    fun onConnected()

    fun onReconnecting()

    fun onDisconnected()

    fun onConnecting()
}
