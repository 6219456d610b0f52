/*
 * Jackson-mapped hours and minutes, built either from a Time model or by Jackson through the empty
 * constructor.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cymeria.app.data.model.Time;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimeAdapterItem {

    @JsonProperty("hours")
    private Integer hours;
    @JsonProperty("minutes")
    private Integer minutes;

    @JsonProperty("hours")
    public Integer getHours() {
        return hours;
    }

    @JsonProperty("minutes")
    public Integer getMinutes() {
        return minutes;
    }

    @JsonProperty("hours")
    public void setHours(Integer hours) {
        this.hours = hours;
    }

    @JsonProperty("minutes")
    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public TimeAdapterItem(Time time) {
        // An unset Time writes 255 into both fields instead of omitting them. A set time copies
        // its parts, so 7:05 gives hours 7 and minutes 5.
        hours = time.isTimeSet() ? time.getHour() : 255;
        minutes = time.isTimeSet() ? time.getMinute() : 255;
    }

    public TimeAdapterItem() {

    }

}
