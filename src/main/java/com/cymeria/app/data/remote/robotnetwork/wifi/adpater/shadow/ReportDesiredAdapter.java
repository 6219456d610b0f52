/*
 * Wraps one system-state item so that it serializes as {"systemState": ...} under StateAdapter's
 * "reported" key. A null state is dropped, leaving an empty object.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item.SystemStateAdapter;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportDesiredAdapter extends AbstractShadow {

    private SystemStateAdapter systemState;

    public ReportDesiredAdapter(SystemStateAdapter systemState) {
        this.systemState = systemState;
    }

    @JsonProperty("systemState")
    public SystemStateAdapter getSystemState() {
        return systemState;
    }
}
