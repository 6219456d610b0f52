/*
 * Lists nearby Wi-Fi networks in a RecyclerView with one row type. Each row shows a signal icon
 * chosen from the network's security type and signal bucket, plus its display name. A click
 * listener built on each bind gets the adapter and the holder, which carries the bound network.
 * The networks list is public and mutable, and the adapter never calls notify itself.
 */
package app.wifi.nearby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cymeria.app.R
import com.cymeria.app.data.model.SecurityType
import com.cymeria.app.data.model.WifiNetworkModel
import com.cymeria.app.data.model.robot.WifiRssi
import com.cymeria.app.widget.CustomTextView

class NearbyNetworksAdapter(@JvmField val listener: NetworkClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list and must tell the adapter after changing it. Otherwise
     * getItemCount and bound rows drift apart.
     */
    @JvmField val networks: MutableList<WifiNetworkModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_nearby_networks, parent, false)
        return WifiNetworkViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WifiNetworkViewHolder
        val item = networks[position]
        viewHolder.wifiNetworkModel = item

        // OPEN gets the plain icon and every other security type gets the lock variant. For
        // example, a secured network in the GOOD bucket shows ic_wifi_rssi_good_lock. The when is
        // exhaustive over all four WifiRssi values.
        val rssiIcon = if (item.securityType == SecurityType.OPEN) {
            when (WifiRssi.value(item.rssi)) {
                WifiRssi.VERY_GOOD -> R.drawable.ic_wifi_rssi_very_good
                WifiRssi.GOOD -> R.drawable.ic_wifi_rssi_good
                WifiRssi.POOR -> R.drawable.ic_wifi_rssi_poor
                WifiRssi.BAD -> R.drawable.ic_wifi_rssi_bad
            }
        } else {
            when (WifiRssi.value(item.rssi)) {
                WifiRssi.VERY_GOOD -> R.drawable.ic_wifi_rssi_very_good_lock
                WifiRssi.GOOD -> R.drawable.ic_wifi_rssi_good_lock
                WifiRssi.POOR -> R.drawable.ic_wifi_rssi_poor_lock
                WifiRssi.BAD -> R.drawable.ic_wifi_rssi_bad_lock
            }
        }

        viewHolder.rssiIcon.setImageResource(rssiIcon)
        viewHolder.nameText.text = item.getDisplayName()
        // A fresh listener per bind, tied to the holder whose wifiNetworkModel was just set, keeps
        // recycled rows pointing at their current item.
        viewHolder.container.setOnClickListener(WifiNetworkClickListener(this, viewHolder))
    }

    override fun getItemCount(): Int = networks.size

    interface NetworkClickListener {
        fun onNetworkClick(network: WifiNetworkModel)
    }

    inner class WifiNetworkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * lateinit is safe only because onBindViewHolder sets it before attaching the click
         * listener.
         */
        lateinit var wifiNetworkModel: WifiNetworkModel
        val container: ConstraintLayout = view.findViewById(R.id.cl_wifi_network_main)
        val rssiIcon: ImageView = view.findViewById(R.id.iv_rssi_wifi)
        val nameText: CustomTextView = view.findViewById(R.id.tv_network_name)
    }
}
