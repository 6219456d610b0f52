/*
 * Lifecycle-aware contract for a screen that switches among loading, error, retry and content
 * states.
 */
package app.ui.welcome.contract

import app.base.LifecycleListener

interface WelcomeContract : LifecycleListener {
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showRetry()
    fun showContent()
    fun hideContent()
    fun onStart()
    fun onStop()
}
