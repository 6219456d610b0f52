/*
 * Adapts a Kotlin lambda to PeriodAdapter.OnItemCheckedListener, passing the row position and
 * checked state straight through.
 */
package app.feature.weekly.regular

class CheckedListenerAdapter(private val onItemChecked: (Int, Boolean) -> Unit) : PeriodAdapter.OnItemCheckedListener {
    override fun onItemChecked(position: Int, isChecked: Boolean) {
        onItemChecked.invoke(position, isChecked)
    }
}
