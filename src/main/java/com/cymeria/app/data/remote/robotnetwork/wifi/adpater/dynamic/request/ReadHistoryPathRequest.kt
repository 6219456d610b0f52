/*
 * A message with only header fields, whose description is the value DynamicResponseMapper treats
 * as a full coordinate history.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request

import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract

internal class ReadHistoryPathRequest : DynamicAbstract() {
    init {
        setDescription("allCoordinates")
    }
}
