/*
 * Turns the events captured during one recording into a session payload. Construction records the
 * duration, loads custom events, then rewrites the passed lists in place. Selector, touch and
 * keyboard times become offsets from videoProcessingStartTime, and their coordinates are scaled
 * from display pixels to recording size through ScreenRatio. For each event, the scaling uses the
 * orientation in force at its capture time. View appear and orientation times become offsets from
 * startTimestamp, and the Gson names on the lists give the serialized keys.
 */
package com.cyvazo.sdk.smartlook.analytics.recording.model

import android.graphics.Point
import com.google.gson.annotations.SerializedName
import com.cyvazo.sdk.smartlook.analytics.recording.model.orientation.OrientationHelper
import com.cyvazo.sdk.smartlook.analytics.events.model.CustomEvent
import com.cyvazo.sdk.smartlook.di.SdkCore
import com.cyvazo.sdk.smartlook.device.Logger
import com.cyvazo.sdk.smartlook.device.ModelFormatter
import com.cyvazo.sdk.smartlook.device.ScreenUtils
import com.cyvazo.sdk.smartlook.device.SdkSettings

internal class RecordingSession(

    @field:SerializedName("multi_touches")
    private val multiTouches: ArrayList<MultiTouchEvent>,

    @field:SerializedName("selector_events")
    private val selectorEvents: ArrayList<SelectorEvent>,

    @field:SerializedName("vc_appear_events")
    private val activeViews: ArrayList<ViewAppearEvent>,

    @field:SerializedName("orientation_events")
    private val orientationEvents: ArrayList<OrientationEvent>,

    @field:SerializedName("keyboard_events")
    private val keyboardEvents: ArrayList<KeyboardEvent>,

    @SerializedName("session_start")
    val startTimestamp: Long,

    name: String,
    recordingOrder: Int,
    videoProcessingStartTime: Long
) {

    /**
     * Measured while the object is built, so it spans from startTimestamp to construction.
     */
    @SerializedName("session_duration")
    var duration: Long = System.currentTimeMillis() - startTimestamp

    /**
     * Loaded through SdkCore.events by session name and recording order; normalize leaves these
     * untouched.
     */
    @SerializedName("custom_events")
    private var customEvents: ArrayList<CustomEvent> =
        SdkCore.events.loadCustomEvents(name, recordingOrder)

    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    init {
        SdkSettings.getSdkVideoSize().let {
            videoWidth = it.width
            videoHeight = it.height
        }

        // Runs once, on the caller's lists in place, so building a second session from the same
        // lists would shift the times again.
        normalize(videoProcessingStartTime)
    }

    private fun normalize(videoProcessingStartTime: Long) {

        // A missing orientation falls back to 0, the first branch of ScreenRatio.
        val orientation = ScreenUtils.orientation ?: 0

        val screenRatio =
            ScreenRatio(
                orientation,
                SdkCore.display.size?.x?.toFloat() ?: 0F,
                SdkCore.display.size?.y?.toFloat() ?: 0F,
                SdkCore.screen.width,
                SdkCore.screen.height
            )

        normalizeActiveViews()
        normalizeSelectors(videoProcessingStartTime, screenRatio)
        normalizeMultitouch(videoProcessingStartTime, screenRatio)
        normalizeKeyboardEvent(videoProcessingStartTime, screenRatio)
        // Must stay last, because orientationAtTime compares each event's still-absolute time with
        // absolute orientation times, and this call turns those into offsets.
        normalizeOrientationEvents()
    }

    private fun normalizeActiveViews() {

        for (view: ViewAppearEvent in activeViews) {
            view.time -= startTimestamp
        }
    }

    private fun normalizeKeyboardEvent(videoProcessingStartTime: Long, screenRatio: ScreenRatio) {

        for (event in keyboardEvents) {

            // The orientation is looked up before the time is shifted, while both times are still
            // absolute.
            val rotation = orientationAtTime(event.time)

            event.time -= videoProcessingStartTime

            normalizeViewFrame(
                "NormalizeKeyboardEvent",
                screenRatio.getRatioX(rotation),
                screenRatio.getRatioY(rotation),
                event.viewFrame
            )
        }
    }

    private fun normalizeMultitouch(videoProcessingStartTime: Long, screenRatio: ScreenRatio) {

        for (touchEvent in multiTouches) {

            val rotation = orientationAtTime(touchEvent.time)

            touchEvent.time -= videoProcessingStartTime

            for (touch: PointerTouch in touchEvent.touches) {

                normalizeTouch(
                    "NormalizeTouch",
                    screenRatio.getRatioX(rotation),
                    screenRatio.getRatioY(rotation),
                    touch
                )
            }
        }
    }

    private fun normalizeOrientationEvents() {

        for (orientationEvent: OrientationEvent in orientationEvents) {
            orientationEvent.time -= startTimestamp
        }
    }

    private fun normalizeSelectors(videoProcessingStartTime: Long, screenRatio: ScreenRatio) {

        for (selector: SelectorEvent in selectorEvents) {

            val rotation: Int = orientationAtTime(selector.time)

            selector.time -= videoProcessingStartTime

            normalizeViewFrame(
                "NormalizeSelector",
                screenRatio.getRatioX(rotation),
                screenRatio.getRatioY(rotation),
                selector.viewFrame
            )
        }
    }

    private fun normalizeTouch(tag: String, ratioX: Float, ratioY: Float, touch: PointerTouch) {

        Logger.log(tag, "Before: ${ModelFormatter.format(touch)}")

        // Truncates toward zero: an x of 301 with ratio 0.5 gives 150.
        touch.x = (touch.x * ratioX).toInt()
        touch.y = (touch.y * ratioY).toInt()

        Logger.log(tag, "After: ${ModelFormatter.format(touch)}")
    }

    private fun normalizeViewFrame(
        tag: String,
        ratioX: Float,
        ratioY: Float,
        viewFrame: ViewFrame
    ) {

        Logger.log(tag, "Before: ${ModelFormatter.format(viewFrame)}")

        // Horizontal values scale by ratioX and vertical ones by ratioY; with both at 0.5, a frame
        // at x 100, y 400, width 300, height 51 becomes 50, 200, 150, 25.
        viewFrame.width = (viewFrame.width * ratioX).toInt()
        viewFrame.height = (viewFrame.height * ratioY).toInt()
        viewFrame.x = (viewFrame.x * ratioX).toInt()
        viewFrame.y = (viewFrame.y * ratioY).toInt()

        Logger.log(tag, "After: ${ModelFormatter.format(viewFrame)}")
    }

    // Simple orientation of the last orientation event at or before the given time, 0 if none.
    private fun orientationAtTime(time: Long): Int {

        var orientation: Int? = null

        // Assumes orientationEvents are ordered by time, since the loop stops at the first later
        // event; with events at 10 and 50, time 30 takes the orientation of the event at 10.
        for (event in orientationEvents) {

            if (event.time <= time) {
                orientation = OrientationHelper.toSimpleOrientation(event.orientation)
                continue
            }

            break
        }

        return orientation ?: 0
    }

    /**
     * Scale factors from display pixels to recording pixels, selected by simple orientation index.
     */
    internal inner class ScreenRatio(
        rotation: Int,
        displayWidth: Float,
        displayHeight: Float,
        recordingWidth: Int,
        recordingHeight: Int
    ) {

        private val ratioX: FloatArray = FloatArray(2) { 0F }
        private val ratioY: FloatArray = FloatArray(2) { 0F }

        // index 0 holds the ratios for the current orientation, index 1 the swapped ones for the rotated orientation
        init {
            // Any rotation other than 0 or 1 leaves all four ratios at 0.
            when (rotation) {
                0 -> {
                    // A display of 1080 by 2280 and a recording of 540 by 1140 give 0.5 for both
                    // ratios.
                    ratioX[0] = recordingWidth / displayWidth
                    ratioY[0] = recordingHeight / displayHeight
                    ratioX[1] = ratioY[0]
                    ratioY[1] = ratioX[0]
                }
                1 -> {
                    // In rotation 1, the recording sides are paired crosswise with the display
                    // sides.
                    ratioX[0] = recordingHeight / displayWidth
                    ratioY[0] = recordingWidth / displayHeight
                    ratioX[1] = ratioY[0]
                    ratioY[1] = ratioX[0]
                }
            }
        }

        /**
         * orientation must be 0 or 1, the array size; any other value throws an index exception.
         */
        fun getRatioX(orientation: Int): Float {
            return ratioX[orientation]
        }

        fun getRatioY(orientation: Int): Float {
            return ratioY[orientation]
        }
    }
}
