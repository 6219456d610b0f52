/*
 * Jackson-bound holder for a coordinate payload: a count under "length" and a list of RtLocation
 * items under "rtLocation", each read and written through annotated getters and setters.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response.item.RtLocation;

import java.util.List;

public class CoordinateResponse {

    @JsonProperty("length")
    private Integer length;
    @JsonProperty("rtLocation")
    private List<RtLocation> rtLocation = null;

    @JsonProperty("length")
    public Integer getLength() {
        return length;
    }

    @JsonProperty("rtLocation")
    public List<RtLocation> getRtLocation() {
        return rtLocation;
    }

    @JsonProperty("length")
    public void setLength(Integer length) {
        this.length = length;
    }

    @JsonProperty("rtLocation")
    public void setRtLocation(List<RtLocation> rtLocation) {
        this.rtLocation = rtLocation;
    }

}
