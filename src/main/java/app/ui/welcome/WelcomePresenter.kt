/*
 * Presenter contract driving the welcome screen from a view's lifecycle.
 */
package app.ui.welcome

interface WelcomePresenter {
    fun attachView(view: WelcomeView)

    fun onDetach()

    fun updateWelcomeScreen()

    fun onResume()
}
