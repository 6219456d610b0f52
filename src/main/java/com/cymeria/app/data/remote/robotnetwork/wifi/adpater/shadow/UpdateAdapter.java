/*
 * Top-level shadow document holding a single "state" object. The no-argument constructor and
 * setter let Jackson fill it, and the one-argument constructor wraps an outgoing StateAdapter.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateAdapter {

    private StateAdapter state;

    public UpdateAdapter(){

    }

    @JsonProperty("state")
    public StateAdapter getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(StateAdapter state) {
        this.state = state;
    }

    public UpdateAdapter(StateAdapter state) {

        this.state = state;
    }
}
