/*
 * Looks up the running Application through ActivityThread once, when this object is first used,
 * and exposes its application context; a failed lookup is logged, not thrown.
 */
package com.cyvazo.sdk.smartlook.device

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.hypertrack.hyperlog.HyperLog

@SuppressLint("PrivateApi")
internal object AppContextProvider {

    private val tag = AppContextProvider::class.java.simpleName

    /**
     * Stays null if the lookup failed, and then reading context throws NullPointerException
     * through the !! operator.
     */
    private var application: Application? = null

    val context: Context
        @JvmStatic
        get() = application!!.applicationContext

    init {
        try {
            application = ReflectionUtils.getPrivate(
                "android.app.ActivityThread",
                "currentApplication",
                Application::class.java
            )
        } catch (exception: Exception) {
            // application stays null
        }

        if (application != null) {
            HyperLog.v(tag, "Application context obtained")
        } else {
            HyperLog.d(tag, "Cannot obtain application context!")
        }
    }
}
