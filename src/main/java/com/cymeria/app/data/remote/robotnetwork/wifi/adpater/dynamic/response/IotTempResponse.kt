/*
 * Plain holder for a temperature reply, with non-null defaults that stay in place for any field
 * missing from the input.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response

import com.fasterxml.jackson.annotation.JsonProperty

class IotTempResponse {

    @JsonProperty("content")
    var content: Content? = null

    var saveData: Boolean = false
    var type: String = ""
    var description: String = ""
    var musn: String = ""
    var robotSerial: String = ""
    var rTurnOnCount: Int = -1


    class Content {
        var measuring: Boolean = false
        var timeStamp: Long = -1
        var temperature: Int = 65535
        var inWaterStatus: String = ""
    }
}
