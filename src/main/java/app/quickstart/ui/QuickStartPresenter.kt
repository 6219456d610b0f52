/*
 * Contract through which the screen forwards checks and lifecycle calls.
 */
package app.quickstart.ui

interface QuickStartPresenter {
    fun onItemChecked(position: Int, checked: Boolean, value: Int?)
    fun attachView(view: QuickStartView)
    fun onDetach()
}
