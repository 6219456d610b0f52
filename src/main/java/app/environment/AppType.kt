/*
 * Enumerates two app variants, each carrying its lowercase name string.
 */
package app.environment

enum class AppType(val appName: String) {

    APP("app"),

    TECH("tech")
}
