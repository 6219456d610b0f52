/*
 * Wraps a lambda as an ItemCheckedListener and passes position, selection and the optional sub
 * position through unchanged.
 */
package app.quickstart.list

class ItemCheckedListenerAdapter(val callback: (position: Int, selected: Boolean, subPosition: Int?) -> Unit) : QuickStartAdapter.ItemCheckedListener {
    override fun onItemChecked(position: Int, selected: Boolean, subPosition: Int?) {
        callback(position, selected, subPosition)
    }
}
