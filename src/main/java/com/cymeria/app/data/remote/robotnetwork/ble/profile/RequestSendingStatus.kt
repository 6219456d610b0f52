/*
 * Send states; only a WAITING head gets written, and retries reset it.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile

enum class RequestSendingStatus {
    WAITING, IN_PROGRESS, DONE
}
