/*
 * Reuses the cloud-connecting indicator for the BLE_RECEIVING_DATA state. It changes only the
 * state, the title (which now says it is fetching data) and the zero popup image.
 */
package app.connectivity.indicator.state

import androidx.annotation.StringRes
import app.connectivity.indicator.ConnectingCloudIndicator
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

class ConnectivityReceivingIndicator : ConnectingCloudIndicator() {

    override fun getState() = ConnectivityState.BLE_RECEIVING_DATA

    @StringRes
    override fun getTitleResourceId() = R.string.fetching_data_from_robot

    override fun getPopupImageResourceId() = 0
}
