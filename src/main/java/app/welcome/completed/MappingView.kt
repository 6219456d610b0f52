/*
 * Callbacks through which a mapping presenter updates the completed screen.
 */
package app.welcome.completed

interface MappingView {
    fun showDone()
    fun showMapFile(mapFilePath: String?)
    fun showWatchLive()
}
