/*
 * Jackson-mapped map-storage flags whose setters do more than store a value. When one of the two
 * IoT S3 flags arrives non-null, the setter pushes it into the shared robot information held by
 * RobotRepository and announces it as a SelectableItem on the default EventBus, then stores it.
 * Deserializing an instance is therefore an app-wide update, and calling those setters by hand has
 * the same effect. The PWS flash flag is only stored.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.shadow.item;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.bootstrap.events.SelectableItem;

import org.greenrobot.eventbus.EventBus;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "isInPwsFlash",
        "is2dInIotS3",
        "is3dInIotS3",
})
public class MapState {
    @JsonProperty("isInPwsFlash")
    private Boolean isInPwsFlash;
    @JsonProperty("is2dInIotS3")
    private Boolean is2dInIotS3;
    @JsonProperty("is3dInIotS3")
    private Boolean is3dInIotS3;

    @JsonProperty("is2dInIotS3")
    public Boolean getIs2dInIotS3() {
        return is2dInIotS3;
    }

    @JsonProperty("is3dInIotS3")
    public Boolean getIs3dInIotS3() {
        return is3dInIotS3;
    }

    @JsonProperty("isInPwsFlash")
    public Boolean getIsInPwsFlash() {
        return isInPwsFlash;
    }

    @JsonProperty("is2dInIotS3")
    public void setIs2dInIotS3(Boolean is2dInIotS3) {
        // An explicit null returns at once, so there is no repository write and no event, and the
        // field keeps its previous value.
        if (is2dInIotS3 == null) return;
        RobotRepository.getInstance().robot.getInformation().setPwsUploadedMap(is2dInIotS3);
        SelectableItem selectableItem = new SelectableItem(53, is2dInIotS3.booleanValue());
        EventBus.getDefault().post(selectableItem);
        this.is2dInIotS3 = is2dInIotS3;
    }

    @JsonProperty("is3dInIotS3")
    public void setIs3dInIotS3(Boolean is3dInIotS3) {
        if (is3dInIotS3 == null) return;
        // This writes the same repository property as the 2D setter, so whichever of the two runs
        // last decides that value. The posted event differs only by its tag, 66 here against 53 in
        // the 2D setter.
        RobotRepository.getInstance().robot.getInformation().setPwsUploadedMap(is3dInIotS3);
        SelectableItem selectableItem = new SelectableItem(66, is3dInIotS3.booleanValue());
        EventBus.getDefault().post(selectableItem);
        this.is3dInIotS3 = is3dInIotS3;
    }

    @JsonProperty("isInPwsFlash")
    public void setIsInPwsFlash(Boolean isInPwsFlash) {
        this.isInPwsFlash = isInPwsFlash;
    }
}
