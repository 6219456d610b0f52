/*
 * Lists a permission's states: granted, denied, never ask again or unknown.
 */
package app.scan

enum class PermissionState {
    GRANTED, DENIED, NEVER_ASK_AGAIN, UNKNOWN
}
