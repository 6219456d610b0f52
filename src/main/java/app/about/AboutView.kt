/*
 * Display callbacks the about presenter uses for version strings.
 */
package app.about

interface AboutView {
    fun showAppVersion(appVersion: String)
    fun showRobotVersion(robotVersion: String)
    fun showMluVersion(robotVersion: String)
}
