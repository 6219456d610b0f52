/*
 * Shows the setup screen for a failed connection. Once the view exists, it wires three buttons
 * (search again, scan QR and troubleshooting) to listener objects, and each listener receives this
 * fragment. The layout comes from getFragmentLayoutId.
 */
package app.robot.connect.ui

import android.os.Bundle
import android.view.View
import com.cymeria.app.R
import app.setup.SetupFragment
import com.cymeria.app.widget.CustomButton

class CantEstablishConnectionFragment : SetupFragment() {
    /**
     * For this named class, simpleName resolves to the class's own name.
     */
    @JvmField val simpleName: String? = CantEstablishConnectionFragment::class.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is guaranteed to exist by now, so requireView cannot throw here.
        requireView().findViewById<CustomButton>(R.id.search_again).setOnClickListener(
            PairingClickListener(
                this
            ))
        requireView().findViewById<CustomButton>(R.id.cant_establish_connection_scan_qr)
            .setOnClickListener(NavigateToScreenClickListener(
                this
            ))
        requireView().findViewById<CustomButton>(R.id.fragment_wifi_troubleshooting_btn_Btn)
            .setOnClickListener(CantConnectClickListener(
                this
            ))
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_cant_establish_connection

    companion object {
        const val NO_FLAGS = 0
    }
}
