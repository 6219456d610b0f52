/*
 * Two-outcome callback for a permission request: accepted or rejected.
 */
package app.scan

interface PermissionCallback {
    fun onAccepted()
    fun onRejected()
}
