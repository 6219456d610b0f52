/*
 * Reacts to the security-type spinner by toggling the password layout and storing the matching
 * SecurityType in the view model.
 */
package app.setup.nearbywifi

import android.view.View
import android.widget.AdapterView
import com.cymeria.app.R
import app.scan.LogUtils

internal class WifiSpinnerListener(private val fragment: ChooseNetworkFragment) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // update the password layout for the selected security type:
        LogUtils.setVisible(fragment.view?.findViewById<View>(R.id.cl_password)!!, position != 0)
        fragment.viewModel.apply {
            // The spinner position indexes securityTypes directly, so the spinner's items must be
            // in the same order as SecurityType.displayValues().
            selectedSecurityType = securityTypes[position]
            updateConnectEnabled()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
