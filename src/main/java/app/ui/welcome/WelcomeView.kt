/*
 * Implemented by whatever can display a welcome screen given its class.
 */
package app.ui.welcome

import kotlin.reflect.KClass

interface WelcomeView {
    fun showWelcomeScreen(clazz: KClass<*>)
}
