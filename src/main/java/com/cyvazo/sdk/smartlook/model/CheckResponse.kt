package com.cyvazo.sdk.smartlook.model

/**
 * Answer of the check call, kept by SdkSettings.saveCheckResponse. The nested settings are stored
 * as JSON and read back whole; no file reads their members.
 */
class CheckResponse(
    val ok: Boolean,
    val vid: String?,
    val analytics: AnalyticsSettings?,
    val recording: RecordingSettings?,
    val options: SdkOptions?,
    val consent: SdkConsent
) : ResponseBase() {

    class AnalyticsSettings

    class RecordingSettings

    class SdkOptions

    class SdkConsent
}
