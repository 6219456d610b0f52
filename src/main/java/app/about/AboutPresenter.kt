/*
 * Contract for presenters that fill the about screen when attached.
 */
package app.about

interface AboutPresenter {
    fun attach(view: AboutView)
}
