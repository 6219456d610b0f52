/*
 * Write-only Jackson target. When incoming JSON has WIFI_RSSI, its string goes straight into the
 * robot information held by RobotRepository. Nothing is kept on the object itself.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.source.robot.RobotRepository;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "WIFI_RSSI"
})
public class DebugAdapterItem {

    @JsonProperty("WIFI_RSSI")
    public void setWifiRssi(String rssi){
        RobotRepository.getInstance().robot.getInformation().setWifiRssi(rssi);
    }

}
