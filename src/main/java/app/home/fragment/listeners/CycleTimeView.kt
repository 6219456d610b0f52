/*
 * These are the callbacks the presenter uses to drive the cycle-time screen: the list of values,
 * the chosen position, the finish time, the confirm dialog and which panels show.
 */
package app.home.fragment.listeners

interface CycleTimeView {
    fun showCycleTimes(cycleTimes: List<Double>)
    fun showFinishTime(finisTime: String)
    fun showChangeDialog(value: Double)
    fun showSelectedItem(position: Int)
    fun showCleaningMode(title: String, drawableId: Int, estimateTime: String)
    fun setSelectionEnabled(visible: Boolean, smartVision: Boolean)
    fun setInfoVisible(visible: Boolean)
    fun setFastModeVisible(visible: Boolean)
}
