/*
 * Operations the regular delay fragment forwards to its presenter.
 */
package app.ui.delay.regular

interface RegularDelayPresenter {
    fun attachView(view: RegularDelayView)
    fun selectDelay(index: Int)
    fun onDetach()
    fun onResume()
    fun onStop()
}
