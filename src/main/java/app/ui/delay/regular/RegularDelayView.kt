/*
 * Calls the regular delay presenter makes on its screen: the options, the selection and the start
 * or finish time row.
 */
package app.ui.delay.regular

interface RegularDelayView {
    fun showDelayOptions(delays:  MutableList<Int>)

    fun selectDelayIndex(indexToSelect: Int)

    fun clearDelaySelection()

    fun showStartIn(runningTime: String)

    fun showFinishTime(finishTime: String, isSmartVision: Boolean)

    fun hideStartTime()
}
