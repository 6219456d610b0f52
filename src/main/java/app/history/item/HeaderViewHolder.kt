/*
 * Holds the header row's views, found once per inflated view, so the adapter can fill in totals
 * without looking them up again on each bind. One shared span shrinks the unit part of each total.
 */
package app.history.item

import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R

class HeaderViewHolder(itemView: View, val dataClickListener: HeaderClickListener) : RecyclerView.ViewHolder(itemView) {

    val totalOperations: TextView = itemView.findViewById(R.id.total_operations)
    val totalTime: TextView = itemView.findViewById(R.id.total_time)
    val totalLiters: TextView = itemView.findViewById(R.id.total_liters)
    val totalLitersLabel: TextView = itemView.findViewById(R.id.total_liters_label)
    val estTotalKwh: TextView = itemView.findViewById(R.id.est_total_kwh)
    val totalDistance: TextView = itemView.findViewById(R.id.total_distance)
    val aboutContainer: View = itemView.findViewById(R.id.about_container)

    interface HeaderClickListener

    companion object HeaderCompanion {
        /**
         * This one instance is reused for every header total. RelativeSizeSpan(0.5f) draws the
         * matched unit text at half the size of the text around it.
         */
        val smallSizeSpan =  RelativeSizeSpan(0.5f)
    }
}
