/*
 * Declares the callbacks of the LED settings presenter; onModeChanged receives a checked radio
 * button id in its brightness parameter.
 */
package app.home.visualization.overlay

interface LedPresenter {
    fun onBrightnessChanged(brightness:Int)
    fun onEnableChanged(isEnable:Boolean)
    fun onModeChanged(brightness: Int,isEnable:Boolean)
    fun onDetach()
}
