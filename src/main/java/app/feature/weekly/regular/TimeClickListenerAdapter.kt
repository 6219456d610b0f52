/*
 * Adapts a lambda to PeriodAdapter.OnItemTimeClickedListener, forwarding the clicked row position.
 */
package app.feature.weekly.regular

class TimeClickListenerAdapter(private val onTimeClicked: (Int) -> Unit) : PeriodAdapter.OnItemTimeClickedListener {
    override fun onTimeClicked(position: Int) {
        onTimeClicked.invoke(position)
    }
}
