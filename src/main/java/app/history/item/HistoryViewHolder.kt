/*
 * Caches the views of one cycle row so the adapter's history binder can set text, colors and icons
 * directly. The stored context is used to load the smart vision drawable.
 */
package app.history.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R

class HistoryViewHolder(
        val context: Context,
        itemView: View,
        val onClickListener: HistoryItemClickListener
) : RecyclerView.ViewHolder(itemView) {
    val cleaningModeType: TextView = itemView.findViewById(R.id.cleaning_mode_type)
    val cycleTime: TextView = itemView.findViewById(R.id.cycletime)
    val cycleStatusDesc: TextView = itemView.findViewById(R.id.cycle_status_desc)
    val timeDate: TextView = itemView.findViewById(R.id.time_date)
    val smartVisionLabel: TextView = itemView.findViewById(R.id.smart_vision_status_label)
    val statusIcon: ImageView = itemView.findViewById(R.id.status_icon)

    /**
     * Declares no members, so it only gives a type to the listener the adapter passes in.
     */
    interface HistoryItemClickListener
}
