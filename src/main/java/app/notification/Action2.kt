/*
 * Declares a single no-argument execute() action that callers implement.
 */
package app.notification

interface Action2 {

    fun execute()

}
