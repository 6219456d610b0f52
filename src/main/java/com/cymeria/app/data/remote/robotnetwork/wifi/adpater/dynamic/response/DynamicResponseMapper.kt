/*
 * Reads a message whose "content" holds coordinates and hands them to PoolMapManager according to
 * the message's description. Jackson uses the sibling "description" property as the type name for
 * "content"; both accepted names map to CoordinateResponse. The handoff is posted to
 * AppExecutors.mainThreadExecutor, so the PoolMapManager call runs later on that executor, not
 * inside parsing.
 */
package com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.response

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.cymeria.app.data.model.pool.PoolMapManager
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.DynamicAbstract
import app.scan.AppExecutors

internal class DynamicResponseMapper : DynamicAbstract() {

    // The description tells whether the coordinates are the full history or a single new point.
    @JsonProperty("content")
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
        property = "description"
    )
    @JsonSubTypes(
        JsonSubTypes.Type(value = CoordinateResponse::class, name = "allCoordinates"),
        JsonSubTypes.Type(value = CoordinateResponse::class, name = "singleCoordinates")
    )
    /**
     * Dispatches on the description held on this object when Jackson calls this setter:
     * "allCoordinates" goes to onNewHistoryPath, "singleCoordinates" to onNewPath, and any other
     * value posts nothing.
     */
    fun setAllCoordinatesContent(coordinateResponse: CoordinateResponse) {

        if (getDescription() == "allCoordinates") {

            AppExecutors.mainThreadExecutor
                .execute { PoolMapManager.getInstance().onNewHistoryPath(coordinateResponse) }
        } else if (getDescription() == "singleCoordinates") {

            AppExecutors.mainThreadExecutor
                .execute { PoolMapManager.getInstance().onNewPath(coordinateResponse) }
        }
    }

}
