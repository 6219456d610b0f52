/*
 * Binds a list of notification settings to rows that each hold a title, a message and a switch.
 * Each switch toggle is reported through the SettingChangeListener passed in by the caller, and
 * since listener is a var it can be replaced later.
 */
package app.ui.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import com.cymeria.app.data.remote.server.response.NotificationSetting
import com.cymeria.app.widget.CustomTextView

class NotificationSettingsAdapter(
    val context: Context,
    val notifications: List<NotificationSetting>,
    var listener: SettingChangeListener) : RecyclerView.Adapter<NotificationSettingsAdapter.SettingViewHolder>() {

    class SettingViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    override fun getItemCount() = notifications.size

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {

        val setting = notifications[position]
        holder.rootView.findViewById<CustomTextView>(R.id.notification_setting_title).text = setting.label
        holder.rootView.findViewById<CustomTextView>(R.id.notification_setting_message).text = setting.description
        // Only the exact string "Yes" turns the switch on, and any other value shows it off; this
        // matches the "Yes"/"No" strings the presenter sends.
        val isOn = setting.value == "Yes"

        val switch = holder.rootView.findViewById<SwitchCompat>(R.id.notification_setting_cb)
        // Clearing the listener first keeps the isChecked change below, made while a recycled row
        // is rebound, from firing the previous row's listener.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = isOn
        switch.setOnCheckedChangeListener(NotificationSwitchListener(listener, setting))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {

        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches the row itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.notification_setting_item, parent, false)

        return SettingViewHolder(rootView)
    }

    interface SettingChangeListener {

        fun onSettingChanged(value: Boolean, name: String)

    }
}
