/*
 * RecyclerView adapter that shows WarrantyPreviousRobot items, one inflated row each. Binding a
 * row sets its image and title and styles it as selected or not from isCheck. It also attaches a
 * click listener that receives this adapter and the row's robot. The items list is public and
 * mutable, and changes to it show up only after the adapter is notified.
 */
package app.warranty.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import com.cymeria.app.data.model.WarrantyPreviousRobot
import com.cymeria.app.widget.CustomTextView
import kotlin.jvm.internal.Ref

class PreviousRobotAdapter(context: Context, @JvmField val listener: OnRobotSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items: MutableList<WarrantyPreviousRobot> = mutableListOf()

    /**
     * Created once from the constructor context and reused to inflate every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreviousRobotViewHolder(inflater.inflate(R.layout.adapter_warranty_previous_robot, parent, false))
    }

    interface OnRobotSelectedListener {
        fun onRobotSelected(robot: WarrantyPreviousRobot)
    }

    /**
     * Caches no child views, so each bind looks up its views again with findViewById.
     */
    inner class PreviousRobotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates PreviousRobotViewHolder, so this cast holds for every
        // holder this adapter makes.
        val item = holder as PreviousRobotViewHolder
        val robot = items[position]
        // Throws NullPointerException if the item has no image resource.
        item.itemView.findViewById<ImageView>(R.id.iv_main_previous_robot).setImageResource(robot.image!!)
        item.itemView.findViewById<CustomTextView>(R.id.tv_warranty_title_previous_robot).text = robot.title

        // Both branches set the checkbox icon, the image background and the title weight, so a
        // recycled row never keeps styling from a robot it showed before.
        if (robot.isCheck) {
            item.itemView.findViewById<ImageView>(R.id.iv_checkbox_previous_robot).setImageResource(R.drawable.ic_previuos_robot_selected)
            item.itemView.findViewById<ImageView>(R.id.iv_main_previous_robot).setBackgroundResource(R.drawable.warranty_image_bg)
            item.itemView.findViewById<CustomTextView>(R.id.tv_warranty_title_previous_robot).setTypeface(null, Typeface.BOLD)
        } else {
            item.itemView.findViewById<ImageView>(R.id.iv_checkbox_previous_robot).setImageResource(R.drawable.ic_previuos_robot_unselected)
            item.itemView.findViewById<ImageView>(R.id.iv_main_previous_robot).setBackgroundResource(R.drawable.warranty_image_unselected_bg)
            item.itemView.findViewById<CustomTextView>(R.id.tv_warranty_title_previous_robot).setTypeface(null, Typeface.NORMAL)
        }

        // Each bind sets a new listener that replaces the previous one. The robot travels in a
        // Ref.ObjectRef holder, so the listener gets the robot this row now shows.
        item.itemView.findViewById<ImageView>(R.id.iv_main_previous_robot).setOnClickListener(WarrantySelectClickListener(this, Ref.ObjectRef<WarrantyPreviousRobot>().also { it.element = robot }))
    }
}
