/*
 * Declares the Retrofit upload endpoints. Because each takes an @Url argument, the caller supplies
 * the full target address instead of relying on the base URL.
 */
package com.cyvazo.sdk.smartlook.api.service

import com.cyvazo.sdk.smartlook.analytics.events.model.Event
import com.cyvazo.sdk.smartlook.model.GeneralResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

internal interface UploadApi {

    /**
     * Multipart upload of one media part plus the event_data and record_data bodies; Call<Void>
     * means no response body is converted.
     */
    @Multipart
    @POST
    fun uploadRecording(
        @Part mediaFile: MultipartBody.Part,
        @Part("event_data") eventData: RequestBody,
        @Part("record_data") recordData: RequestBody,
        @Url projectHost: String,
        @Query("group") layer: String,
        @Query("rid") recordId: String,
        @Query("vid") visitorId: String,
        @Query("serverHost") serverHost: String,
        @Query("duration") duration: Long
    ): Call<Void>

    /**
     * The event list is serialized as the request body by whatever converter the Retrofit instance
     * uses, and the remaining identifiers travel as query parameters.
     */
    @POST
    fun uploadEvents(
        @Body events: ArrayList<Event>,
        @Url url: String,
        @Query("rid") recordId: String,
        @Query("sid") sessionId: String,
        @Query("vid") visitorId: String,
        @Query("key") projectKey: String,
        @Query("group") layer: String
    ): Call<GeneralResponse>

}
