/*
 * Contract for the delay host presenter: attach a view, then detach it.
 */
package app.ui.delay

interface DelayPresenter {
    fun attachView(view: DelayView)
    fun onDetach()
}
