/*
 * Carries the isSmart navigation flag from JSON. The static adaptNavigateMode copies that flag
 * into the shared robot information when it is present.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.source.robot.RobotRepository;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NavigateModeAdapter {
    private Boolean isSmart;

    /**
     * The argument must not be null. A null isSmart leaves the repository's smart-vision setting
     * unchanged.
     */
    public static void adaptNavigateMode(NavigateModeAdapter navigateModeAdapter) {
        if (navigateModeAdapter.getIsSmart() == null) return;
        RobotRepository.getInstance().robot.getInformation().setSmartVision(navigateModeAdapter.getIsSmart());
    }

    @JsonProperty("isSmart")
    public Boolean getIsSmart() {
        return isSmart;
    }
    @JsonProperty("isSmart")
    public void setIsSmart(Boolean isSmart) {
        this.isSmart = isSmart;
    }
}
