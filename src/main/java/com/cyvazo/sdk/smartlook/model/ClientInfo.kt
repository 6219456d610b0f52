/*
 * Collects SDK, device, OS and app metadata from MetadataUtil once, when the object is built, for
 * Gson to serialize. Annotated fields use the snake_case keys given by SerializedName, and the
 * rest use their Kotlin names.
 */
package com.cyvazo.sdk.smartlook.model

import com.google.gson.annotations.SerializedName
import com.cyvazo.sdk.smartlook.device.MetadataUtil

class ClientInfo {
    /**
     * Serialized as "platform" with the fixed value "Android".
     */
    private val platform = "Android"
    @SerializedName("sdk_version")
    private var sdkVersion = MetadataUtil.sdkVersion()
    @SerializedName("sdk_build_type")
    private var sdkBuildType = MetadataUtil.sdkBuildType()
    @SerializedName("sdk_build_flavor")
    private var sdkBuildFlavor = MetadataUtil.sdkBuildFlavor()

    @SerializedName("device")
    private var deviceName = MetadataUtil.deviceName()
    @SerializedName("os_version")
    private var osVersionCode = MetadataUtil.osVersionCode()
    @SerializedName("os")
    private var osVersionName = MetadataUtil.osVersionName()
    /**
     * Gson's default settings drop a null userAgent or userId from the output.
     */
    private var userAgent: String? = MetadataUtil.userAgent()
    private var fingerprint: String = MetadataUtil.fingerprint()
    @SerializedName("userid")
    private var userId: String? = MetadataUtil.userId()
    private var timezone: String = MetadataUtil.timezone()

    @SerializedName("bundle_id")
    private var packageName: String = MetadataUtil.packageName()
    @SerializedName("app_version_code")
    private var appVersionCode: Any = MetadataUtil.appVersionCode()
    @SerializedName("app_version_name")
    private var appVersionName: String = MetadataUtil.appVersionName()

}
