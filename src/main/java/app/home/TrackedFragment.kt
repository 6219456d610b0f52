/*
 * Reports a screen view each time a subclass resumes, except when it resumes after being stopped.
 * onStop sets the flag to false, onResume tracks only while the flag is true, and then sets it
 * back to true.
 */
package app.home

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

import app.analytics.screen.AnalyticsManager
import app.analytics.screen.AnalyticsScreenViewType

/**
 * Base class for all fragments that should have tracking of screen view
 */
abstract class TrackedFragment : Fragment() {

    abstract fun getTrackingScreen(): AnalyticsScreenViewType

    var resumeTracking: Boolean = true

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (resumeTracking) {
            AnalyticsManager.instance.trackScreen(getTrackingScreen())
        }
        // A resume after only a pause is tracked, and a resume after a stop is skipped once.
        resumeTracking = true
    }

    override fun onStop() {
        resumeTracking = false
        super.onStop()
    }

}
