/*
 * Wraps a lambda as a SubItemCheckedListener and passes position and checked state through
 * unchanged.
 */
package app.quickstart.list

class SubItemCheckedListenerAdapter(val callback: (position: Int, checked: Boolean) -> Unit) : SubItemAdapter.SubItemCheckedListener {
    override fun onSubItemChecked(position: Int, checked: Boolean) {
        callback(position, checked)
    }
}
