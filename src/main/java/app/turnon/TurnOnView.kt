/*
 * Lets the turn-on screen switch its button's loading progress on or off.
 */
package app.turnon

interface TurnOnView {
    fun showLoading(isShow:Boolean)
}
