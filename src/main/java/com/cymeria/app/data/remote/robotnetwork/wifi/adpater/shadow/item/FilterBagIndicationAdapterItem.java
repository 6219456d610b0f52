/*
 * Jackson item for the filter bag indication: a numeric state plus a reset flag written under the
 * key resetFbi. Both fields are boxed, so NON_NULL leaves out any value that is unset.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "state",
        "resetFbi"
})
public class FilterBagIndicationAdapterItem {

    private Integer state;
    private Boolean resetFilter;

    public FilterBagIndicationAdapterItem() {
    }

    @JsonProperty("state")
    public Integer getState() {
        return state;
    }

    @JsonProperty("resetFbi")
    public Boolean isResetFilter() {
        return resetFilter;
    }

    @JsonProperty("resetFbi")
    public void setResetFilter(Boolean resetFilter) {
        this.resetFilter = resetFilter;
    }

    @JsonProperty("state")
    public void setState(Integer state) {
        this.state = state;
    }

    // Leaves state null, so the written JSON carries only resetFbi.
    public FilterBagIndicationAdapterItem(boolean resetFilter) {
        this.resetFilter = resetFilter;
    }
}
