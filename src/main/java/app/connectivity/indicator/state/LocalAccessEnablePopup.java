/*
 * Describes the popup for a cloud connection over the same network, built on
 * DefaultConnectivityPopup.
 */
package app.connectivity.indicator.state;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;

/**
 * Popup shown when the cloud connection runs over the same network.
 */
public class LocalAccessEnablePopup extends DefaultConnectivityPopup {

    @Override
    public ConnectivityState getState() {
        return ConnectivityState.CLOUD_CONNECTED_SAME_NETWORK;
    }

    /**
     * Only the popup title and body ids are overridden, so getTitle and getMessageText still use
     * the ids inherited from DefaultConnectivityPopup.
     */
    @Override
    public int getPopupTitleResourceId() {
        return R.string.local_access_enable_popup_title;
    }

    @Override
    public int getBodyResourceId() {
        return R.string.local_access_enable_popup_text;
    }

    @Override
    public int getPopupImageResourceId() {
        return R.drawable.wifi_enabled_popup;
    }
}
