package com.cyvazo.sdk.smartlook.analytics.recording.utils

import android.app.Activity
import android.view.View

internal object ViewUtils {

    /**
     * The activity's content view (android.R.id.content), or null before setContentView.
     */
    @JvmStatic
    fun getContentView(activity: Activity): View? =
        activity.findViewById(android.R.id.content)
}
