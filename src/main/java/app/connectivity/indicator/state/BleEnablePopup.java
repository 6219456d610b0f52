/*
 * Describes the Bluetooth-connected popup on top of DefaultConnectivityPopup, overriding only the
 * state, texts, image, indicator and the blocking flag.
 */
package app.connectivity.indicator.state;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;
import com.cymeria.app.data.model.connectivityIndicator.IndicatorManager;

/**
 * Popup shown for the Bluetooth-connected state.
 */
public class BleEnablePopup extends DefaultConnectivityPopup {

    @Override
    public ConnectivityState getState() {
        return ConnectivityState.BLE_CONNECTED;
    }

    @Override
    public String getBodyText() {
        // Reads a fixed string rather than going through getBodyResourceId, so overriding that id
        // in a subclass would not change this text.
        return getString(R.string.ble_is_enable_popup_text_android);
    }

    @Override
    public int getIndicatorDrawable(int indicator) {
        // Passes the caller's connection value through, whereas the base implementation ignores it
        // and returns the default drawable.
        return IndicatorManager.INSTANCE.getIndicatorDrawableResourceByConnection(indicator);
    }

    /**
     * Declares this popup as blocking.
     *
     * @return {@code true}.
     */
    @Override
    public boolean isBlocking() {
        // The final isBlockingPopup in AbstractConnectivityPopup returns this value.
        return true;
    }

    @Override
    public int getPopupImageResourceId() {
        return R.drawable.ble_connection_popup;
    }

    @Override
    public int getPopupTitleResourceId() {
        return R.string.ble_is_enable_popup_title;
    }
}
