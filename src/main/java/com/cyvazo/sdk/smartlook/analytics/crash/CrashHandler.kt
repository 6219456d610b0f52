/*
 * Records uncaught exceptions as crash events, then passes them on to the default handler that was
 * installed before. installHandler saves the current default and replaces it, and
 * restoreDefaultHandler puts the saved one back, so the two are meant to be called in that order.
 */
package com.cyvazo.sdk.smartlook.analytics.crash

import android.util.Log
import com.cyvazo.sdk.smartlook.analytics.SessionHandler
import com.cyvazo.sdk.smartlook.analytics.events.EventTracker
import com.cyvazo.sdk.smartlook.di.ServiceLocator
import com.cyvazo.sdk.smartlook.device.Logger

internal class CrashHandler {

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    private val tracker: EventTracker by lazy { ServiceLocator.provideEventTracker() }
    private val sessionHandler: SessionHandler by lazy { ServiceLocator.provideSessionHandler() }

    fun installHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> handleException(t, e) }
    }

    fun restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        defaultHandler = null
    }

    /**
     * The crash is tracked and the session flagged before delegating, so both happen while the
     * process is still running; if there was no earlier handler, nothing runs afterwards.
     */
    private fun handleException(thread: Thread, exception: Throwable) {
        Logger.logError(TAG, exception)
        val crashStackTrace = Log.getStackTraceString(exception)
        tracker.trackCrash(crashStackTrace)
        sessionHandler.markCrashed(true)
        defaultHandler?.uncaughtException(thread, exception)
    }

    companion object {
        private val TAG = CrashHandler::class.java.simpleName
    }
}
