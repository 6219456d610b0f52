/*
 * Describes the popup for a cloud connection over a different network, built on
 * DefaultConnectivityPopup.
 */
package app.connectivity.indicator.state;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;

/**
 * Popup shown when the cloud connection runs over a different network.
 */
public class RemoteAccessEnablePopup extends DefaultConnectivityPopup {

    @Override
    public ConnectivityState getState() {
        return ConnectivityState.CLOUD_CONNECTED_DIFFERENT_NETWORK;
    }

    @Override
    public String getBodyText() {
        // Reads a fixed string directly, while getBodyResourceId still returns the inherited
        // message id.
        return getString(R.string.remote_access_enable_popup_text_android);
    }

    @Override
    public int getPopupImageResourceId() {
        return R.drawable.remote_access_enabled_popup;
    }

    /**
     * The header uses this id while getTitle keeps the inherited title id.
     */
    @Override
    public int getPopupTitleResourceId() {
        return R.string.remote_access_enable_popup_title;
    }
}
