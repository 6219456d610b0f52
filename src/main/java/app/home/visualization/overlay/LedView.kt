/*
 * Declares what the LED settings screen can show: section visibility, mode, enabled state and
 * brightness.
 */
package app.home.visualization.overlay

interface LedView {
    fun setLedSettingsVisible(isVisible: Boolean)
    fun setRadioGroupVisible(isVisible: Boolean)
    fun setLedMode(mode: Byte)
    fun setLedEnabled(mode: Boolean)
    fun setBrightness(brightness: Byte)
}
