/*
 * Binds a flat list of sub items, each shown as one checkbox labelled with the item's title and
 * checked according to its isSelected. Clicks are wired once per holder to
 * QuickStartSubItemClickListener. Results leave through listener, which QuickStartAdapter sets so
 * that they map onto the parent's position.
 */
package app.quickstart.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.cymeria.app.R
import com.cymeria.app.data.model.appfeatures.quickstart.QuickStartSubItem
import com.cymeria.app.widget.CustomCheckBox

class SubItemAdapter(values: List<QuickStartSubItem>) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    @JvmField var items: List<QuickStartSubItem> = values
    @JvmField var listener: SubItemCheckedListener? = null

    override fun getItemCount(): Int = items.size

    /**
     * Rebinding only refreshes the label and the checked state; the click listener set at creation
     * stays in place.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as SubItemViewHolder
        val item = items[itemHolder.adapterPosition]
        itemHolder.checkBox.text = item.title
        itemHolder.checkBox.isChecked = item.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.quick_start_sub_item, parent, false)
        return SubItemViewHolder(view)
    }

    inner class SubItemViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        @JvmField val checkBox: CheckBox = itemView.findViewById<CustomCheckBox>(R.id.quick_start_checkbox)

        init {
            checkBox.setOnClickListener(QuickStartSubItemClickListener(this@SubItemAdapter, this))
        }
    }

    /**
     * position is the sub item's index in items.
     */
    interface SubItemCheckedListener {
        fun onSubItemChecked(position: Int, checked: Boolean)
    }
}
