/*
 * Binds a list of quick start items, each with a checkbox and, when it has sub items, an
 * expandable nested list of them. Selection state lives on the model objects rather than on the
 * views: binding reads isSelected, and changes are reported outward through listener as (position,
 * selected, subPosition). Each bind of an item with sub items builds a fresh SubItemAdapter, whose
 * callbacks are mapped onto the parent item's position. Checkbox clicks go to
 * QuickStartItemClickListener, which gets the adapter and the holder when the holder is created.
 */
package app.quickstart.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartItem
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartSubItem
import com.cymeria.app.widget.CustomCheckBox
import com.cymeria.app.widget.CustomTextView
import com.cymeria.app.widget.expandableLayout.ExpandableLayout

class QuickStartAdapter(values: List<QuickStartItem>) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    @JvmField var items: List<QuickStartItem> = values
    @JvmField var listener: ItemCheckedListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val item = items[itemHolder.adapterPosition]
        itemHolder.title.text = item.title
        itemHolder.description.text = item.description
        itemHolder.checkBox.isChecked = item.isSelected
        // The expanded state follows the parent's selection and animates; a null or empty sub list
        // goes to the collapse branch below instead.
        item.quickStartSubList?.takeIf { it.isNotEmpty() }?.let { subItems ->
            val selected = item.isSelected
            if (selected) {
                itemHolder.expandLayout.setExpanded(true, true)
            } else {
                itemHolder.expandLayout.setExpanded(false, true)
            }
            val parentPosition = itemHolder.adapterPosition
            // A selected item without any selected sub item falls back to the timer sub item
            if (selected && subItems.find { it.isSelected } == null) {
                // first throws NoSuchElementException if the list has no EverTowDaysTimer, so a
                // selected item with sub items needs one of them.
                val defaultSubItem = subItems.first {
                    it is QuickStartSubItem.EverTowDaysTimer
                }
                val defaultSubItemPosition = subItems.indexOfFirst {
                    it is QuickStartSubItem.EverTowDaysTimer
                }
                // Marking the model means later binds find a selected sub item and skip this
                // branch; with the timer at index 2, the listener gets (parentPosition, true, 2).
                defaultSubItem.isSelected = true
                listener?.onItemChecked(parentPosition, selected, defaultSubItemPosition)
            }
            with(itemHolder) {
                // A new sub adapter is made on every bind, and its lambda captures parentPosition
                // from this bind, so each sub check is reported under the parent position it had
                // when bound.
                subAdapter = SubItemAdapter(subItems).apply {
                    listener = SubItemCheckedListenerAdapter { subItemPosition, checked ->
                        this@QuickStartAdapter.listener?.onItemChecked(parentPosition, checked, subItemPosition)
                    }
                }
                // With no item animator, rebinding sub items does not run change animations.
                subRecyclerView.itemAnimator = null
                subRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(subRecyclerView.context)
                subRecyclerView.adapter = subAdapter
            }
        } ?: run {
            // The layout collapses without animation and the sub adapter is dropped, so a recycled
            // holder shows no sub items left from an earlier item.
            itemHolder.expandLayout.setExpanded(false, false)
            itemHolder.subAdapter = null
            itemHolder.subRecyclerView.adapter = null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.quick_start_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Views are looked up once per holder, and the click listener is also attached once here
     * rather than on every bind.
     */
    inner class ItemViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById<CustomTextView>(R.id.quick_start_item_title)
        val description: TextView = itemView.findViewById<CustomTextView>(R.id.quick_start_item_description)
        @JvmField val checkBox: CheckBox = itemView.findViewById<CustomCheckBox>(R.id.quick_start_checkbox)
        val subRecyclerView = itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.quick_start_sub_items_recycler_view)
        val expandLayout = itemView.findViewById<ExpandableLayout>(R.id.quick_start_sub_items_expand_layout)
        init {
            checkBox.setOnClickListener(QuickStartItemClickListener(this@QuickStartAdapter, this))
        }
        /**
         * This is the adapter last set on subRecyclerView, or null when the bound item has no sub
         * items.
         */
        var subAdapter: SubItemAdapter? = null
    }

    /**
     * subPosition is an index into the parent item's quickStartSubList.
     */
    interface ItemCheckedListener {
        fun onItemChecked(position: Int, selected: Boolean, subPosition: Int?)
    }
}
