package com.cyvazo.sdk.smartlook.analytics.video.model

/**
 * Size of the recorded video in pixels, stored by SdkSettings.
 */
class VideoSize(
    var width: Int,
    var height: Int
)
