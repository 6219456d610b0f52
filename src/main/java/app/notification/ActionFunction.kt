/*
 * Wraps an Action2 so it can be passed where a Kotlin () -> Unit function is expected.
 */
package app.notification

/**
 * Each invoke() call runs the wrapped action's execute() once.
 */
class ActionFunction(private val action: Action2) : Function0<Unit> {
    override fun invoke() {
        action.execute();
    }

}
