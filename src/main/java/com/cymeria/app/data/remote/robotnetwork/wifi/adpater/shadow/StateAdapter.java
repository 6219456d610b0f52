/*
 * Carries the "state" body of a shadow document. For outgoing updates, each one-argument
 * constructor fills either desired or reported, and the null one is left out. An incoming
 * "reported" object is parsed into a ReportedAdapter, whose setters act during parsing.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class StateAdapter {

    @JsonIgnore
    private DesiredAdapter desired;

    @JsonIgnore
    private ReportDesiredAdapter reportedAdapter;

    public StateAdapter() {

    }

    @JsonProperty("desired")
    public DesiredAdapter getDesired() {
        return desired;
    }

    @JsonProperty("reported")
    public ReportDesiredAdapter getReportedAdapter() {
        return reportedAdapter;
    }

    public StateAdapter(DesiredAdapter desired) {

        this.desired = desired;
    }

    public StateAdapter(ReportDesiredAdapter desired) {
        this.reportedAdapter=desired;
    }

    /**
     * The parsed ReportedAdapter has already updated the repository through its setters, and it is
     * dropped here.
     */
    @JsonProperty("reported")
    public void setReported(ReportedAdapter reported) {
    }
}
