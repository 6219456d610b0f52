/*
 * Declares the Retrofit endpoints for initialising, updating, identifying and checking a
 * recording, each posting its request object as the body. Paths are relative to the Retrofit base
 * URL, and each method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.cyvazo.sdk.smartlook.api.service

import com.cyvazo.sdk.smartlook.api.model.CheckRequest
import com.cyvazo.sdk.smartlook.model.CheckResponse
import com.cyvazo.sdk.smartlook.model.GeneralResponse
import com.cyvazo.sdk.smartlook.model.InitRequest
import com.cyvazo.sdk.smartlook.model.InitResponse
import com.cyvazo.sdk.smartlook.model.SessionInfo
import com.cyvazo.sdk.smartlook.model.UpdateRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface RecordApi {

    /**
     * Retrofit leaves a null lookupValue or sessionId out of the query string.
     */
    @POST("rec/init/mobile")
    fun init(
        @Body request: InitRequest,
        @Query("lookup") lookupValue: String?,
        @Query("sid") sessionId: String?
    ): Call<InitResponse>

    @POST("rec/update/")
    fun update(@Body request: UpdateRequest): Call<GeneralResponse>

    @POST("rec/identify/")
    fun identify(@Body sessionInfo: SessionInfo): Call<GeneralResponse>

    @POST("rec/check/mobile/")
    fun checkMobile(@Body request: CheckRequest): Call<CheckResponse>

}
