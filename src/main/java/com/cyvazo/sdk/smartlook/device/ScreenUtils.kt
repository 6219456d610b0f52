/*
 * Reports screen size, density and orientation; size comes from the real display of the first
 * activity passed to initScreenSize, and otherwise from system display metrics.
 */
package com.cyvazo.sdk.smartlook.device

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import kotlin.math.hypot

internal object ScreenUtils {

    /**
     * -1 marks an unset size; both fields are set together and only once, so later initScreenSize
     * calls are ignored even after rotation.
     */
    private var screenWidth = -1f
    private var screenHeight = -1f

    @JvmStatic
    fun initScreenSize(activity: Activity) {
        if (screenWidth == -1F && screenHeight == -1F) {
            val size = Point()

            // getRealSize includes system decorations, so the cached size can be larger than the
            // displayMetrics fallback.
            activity.windowManager.defaultDisplay.getRealSize(size)

            screenWidth = size.x.toFloat()
            screenHeight = size.y.toFloat()
        }
    }

    @JvmStatic
    fun getScreenWidth() = if (screenWidth != -1F) {
        screenWidth
    } else {
        Resources.getSystem().displayMetrics.widthPixels.toFloat()
    }

    @JvmStatic
    fun getScreenHeight() = if (screenHeight != -1F) {
        screenHeight
    } else {
        Resources.getSystem().displayMetrics.heightPixels.toFloat()
    }

    @JvmStatic
    fun getScreenDiagonal() = hypot(getScreenWidth(), getScreenHeight())

    @JvmStatic
    fun getXdpi() = Resources.getSystem().displayMetrics.xdpi

    @JvmStatic
    fun getYdpi() = Resources.getSystem().displayMetrics.ydpi

    // 0 for portrait, 1 for landscape, null otherwise
    @JvmStatic
    fun getOrientation(): Int? {
        return when (Resources.getSystem().configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> 0
            Configuration.ORIENTATION_LANDSCAPE -> 1
            else -> null
        }
    }
}
