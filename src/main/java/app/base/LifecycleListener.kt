/*
 * Hooks for an implementer to run on attach and detach.
 */
package app.base

interface LifecycleListener {
    fun onAttach()
    fun onDetach()
}
