/*
 * Detects the soft keyboard showing or hiding by watching layout passes of an activity's content
 * view and comparing its visible window height with the root view height. register attaches one
 * layout listener. On each pass, that listener reports a state name and frame through the callback
 * only when its result differs from the shared isKeyboardVisible flag. unregister removes the
 * listener held in listenerRef from the given activity's content view.
 */
package com.cyvazo.sdk.smartlook.analytics.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.cyvazo.sdk.smartlook.analytics.recording.model.ViewFrame
import com.cyvazo.sdk.smartlook.analytics.recording.utils.ViewUtils
import java.lang.ref.WeakReference

internal object KeyboardObserver {

    /**
     * Only a weak reference is kept here; the view tree observer holds the listener strongly while
     * it is attached.
     */
    private var listenerRef: WeakReference<ViewTreeObserver.OnGlobalLayoutListener>? = null
    private var cachedFrame: ViewFrame? = null

    /**
     * Shared by every listener that register creates, so each change is judged against the last
     * state any listener reported.
     */
    private var isKeyboardVisible = false

    @JvmStatic
    fun register(activity: Activity?, callback: KeyboardCallback): Int {
        if (activity == null)
            return 1

        val contentView = ViewUtils.getContentView(activity)
            ?: return 2

        val listener = createListener(callback, contentView).also {
            contentView.viewTreeObserver.addOnGlobalLayoutListener(it)
        }

        listenerRef = WeakReference(listener)

        return 0
    }

    /**
     * Removal acts on this activity's content view, so pass the activity that was used in
     * register.
     */
    fun unregister(activity: Activity) {

        if (listenerRef == null)
            return

        val listener = listenerRef?.get()

        val contentView = ViewUtils.getContentView(activity)
        contentView?.viewTreeObserver?.run {
            removeOnGlobalLayoutListener(listener)
        }

        listenerRef!!.clear()
        listenerRef = null
    }

    private fun createListener(
        callback: KeyboardCallback,
        contentView: View
    ): ViewTreeObserver.OnGlobalLayoutListener =
        KeyboardLayoutListener(contentView, callback)

    // The keyboard frame spans the area below the visible window frame; the last shown frame is reused on hide.
    private fun computeFrame(screenHeight: Int, visibleFrame: Rect, show: Boolean): ViewFrame {
        val computedFrame = if (show) {
            ViewFrame(
                visibleFrame.left,
                visibleFrame.bottom,
                visibleFrame.right - visibleFrame.left,
                screenHeight - visibleFrame.bottom
            ).also {
                cachedFrame = it
            }.let { viewFrame ->
                ViewFrame(viewFrame)
            }
        } else {
            cachedFrame
        } ?: ViewFrame()

        return computedFrame
    }

    private fun stateName(show: Boolean) =
        if (show)
            "show"
        else
            "hide"

    private class KeyboardLayoutListener(
        private val view: View,
        private val callback: KeyboardCallback
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        private val visibleFrame: Rect = Rect()

        override fun onGlobalLayout() {
            // share of the root view height that must be covered to count the keyboard as shown
            val threshold = 0.15

            // With the 0.15 threshold, a root height of 2000 and a visible height of 1500 give 500
            // > 300, so the keyboard counts as shown; a visible height of 1800 gives 200 and
            // counts as hidden.
            view.getWindowVisibleDisplayFrame(visibleFrame)
            val screenHeight = view.rootView.height

            val rectHeight = visibleFrame.height()
            val showKeyboard = screenHeight - rectHeight > screenHeight * threshold

            if (showKeyboard != isKeyboardVisible) {
                isKeyboardVisible = showKeyboard

                callback.onVisibilityChanged(
                    KeyboardObserver.stateName(showKeyboard),
                    KeyboardObserver.computeFrame(screenHeight, visibleFrame, showKeyboard)
                )
            }
        }
    }

    internal interface KeyboardCallback {
        fun onVisibilityChanged(state: String, frame: ViewFrame)
    }
}
