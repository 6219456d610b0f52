/*
 * Holds the turn-on screen's view reference, which TurnOnFragment attaches and clears.
 */
package app.turnon

class TurnOnPresenterHolder {
    var view:TurnOnView?=null
}
