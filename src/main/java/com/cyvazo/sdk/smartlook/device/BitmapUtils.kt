/*
 * Creates a 32-bit ARGB bitmap of the given size with every pixel set to one color.
 */
package com.cyvazo.sdk.smartlook.device

import android.graphics.Bitmap
import androidx.annotation.ColorInt

internal object BitmapUtils {

    fun createBitmap(
        width: Int,
        height: Int,
        @ColorInt color: Int
    ): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        eraseColor(color)
    }
}
