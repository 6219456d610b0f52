/*
 * Jackson target for the robot's cloud connection flag. It updates the robot in RobotRepository
 * and posts a profile result only when the flag actually changes.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.source.robot.RobotRepository;

import lib.base.bridge.events.ProfileResultNotifier;

import org.greenrobot.eventbus.EventBus;

public class IsConnected {
    @JsonProperty("connected")
    private Boolean connected;

    @JsonProperty("connected")
    public void setConnected(Boolean connected) {
        // A null or missing value leaves the stored connection state unchanged.
        if (connected == null) {
            return;
        }
        // Repeated values post nothing. Only a change from true to false or from false to true
        // updates the robot and sends code 100 on the default EventBus.
        if (connected != RobotRepository.getInstance().robot.isRobotConnectedViaCloud()) {
            RobotRepository.getInstance().robot.setRobotConnectedViaCloud(connected);
            ProfileResultNotifier.notifyProfileResult(100, EventBus.getDefault());
        }
    }
}
