/*
 * Receives the robot's reported Wi-Fi network name during JSON binding and copies it into the
 * repository's robot information, posting two events only when the name differs from the stored
 * one.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;
import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class WifiAdapter
{
    /**
     * The setter never assigns this field, so it stays null and NON_NULL keeps it out of the
     * output.
     */
    @JsonProperty("netName")
    private String netName;

    @JsonProperty("netName")
    public void setNetName(String netName) {
        // A null name is ignored and leaves the stored name and listeners untouched.
        if(netName == null) return;
        // only react when the robot reports a different network name
        if(!RobotRepository.getInstance().robot.
                getInformation().getWifiNetName().equals(netName)){
            // The stored name is replaced before the events are posted, so listeners read the new
            // value.
            RobotRepository.getInstance().robot.
                    getInformation().setWifiNetName(netName);
            EventBus.getDefault().post(new SelectableItem(52));
            ProfileResultNotifier.notifyProfileResult(100, false, EventBus.getDefault());
        }
    }
}
