/*
 * Describes the popup for a Bluetooth link with no internet access. It reuses the no-internet
 * title, message, image, icon and analytics section of AppNoInternetPopup but reports its own
 * state, so the two are never equal, and it keeps the inherited false from isInternetMissing. Its
 * support, exclusion and related-screen lists are shorter than those of AppNoInternetPopup.
 */
package app.connectivity.indicator.state;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityIconState;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;
import com.cymeria.app.data.model.connectivityIndicator.IndicatorManager;
import com.cymeria.app.module.main.home.support.SupportItem;
import com.cymeria.app.module.terms.TermsActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.screen.Section;
import app.connectivity.indicator.ErrorConnectivityPopup;
import app.history.HistoryFragment;
import app.home.presenter.callbacks.messages.MessagesFragment;
import app.settings.language.LanguageFragment;
import app.ui.notifications.NotificationSettingsFragment2;
import app.profile.edit.EditProfileFragment;
import app.pelroza.PelroZaFragment;
import app.warranty.settings.WarrantySettingsFragment;
import app.settings.wifi.ConfirmNetworkFragment;

/**
 * Popup shown when BLE connectivity is active but there is no internet connection.
 * <p>
 * This implementation does not retry automatically.
 */
public class BleNoInternetPopup extends ErrorConnectivityPopup {

    @Override
    public int getDefaultIndicatorDrawable() {
        // Replaces the error icon that ErrorConnectivityPopup would supply with the Bluetooth
        // icon.
        return new ConnectivityIconState.BLE().getDrawable();
    }

    @Override
    public boolean isAutoRetry() {
        // Overrides the true default from ConnectivityPopupKt, matching AppNoInternetPopup.
        return false;
    }

    @Override
    public ConnectivityState getState() {
        // Equality and hash code of the popup derive from this state.
        return ConnectivityState.BLE_ERROR_NO_INTERNET;
    }

    @Override
    public int getIndicatorDrawable(int indicator) {
        // Unlike the inherited version, which ignores its argument, this asks IndicatorManager for
        // the drawable matching the given connection value.
        return IndicatorManager.INSTANCE.getIndicatorDrawableResourceByConnection(indicator);
    }

    @Override
    public int getPopupImageResourceId() {
        return R.drawable.no_internet_connection_popup;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.no_internet_connection;
    }

    @Override
    public int getTitleResourceId() {
        // Title and message ids also feed the popup title and body through the base class
        // defaults.
        return R.string.no_internet_connection_title;
    }

    @Override
    public int getMessageResourceId() {
        return R.string.no_internet_connection_text;
    }

    @Override
    public Section getAction() {
        return new Section.ErrorNoInternetConnectionDetected();
    }

    /**
     * Provides the simple names of screens excluded for this popup.
     *
     * @return excluded screen names.
     */
    @Override
    public List<String> getExcludedScreenNames() {
        // Seven simple class names; unlike AppNoInternetPopup this does not exclude
        // QuickStartFragment or CalibrationTutorialActivity. A new list is built on each call.
        final List<String> exclusions = new ArrayList<>();
        exclusions.add(LanguageFragment.class.getSimpleName());
        exclusions.add(TermsActivity.class.getSimpleName());
        exclusions.add(NotificationSettingsFragment2.class.getSimpleName());
        exclusions.add(EditProfileFragment.class.getSimpleName());
        exclusions.add(PelroZaFragment.class.getSimpleName());
        exclusions.add(ConfirmNetworkFragment.class.getSimpleName());
        exclusions.add(WarrantySettingsFragment.class.getSimpleName());
        return exclusions;
    }

    /**
     * Provides the screens related to this popup.
     *
     * @return related screens.
     */
    @Override
    public List<Class> getRelatedScreens() {
        // Only two screens are related here, compared with thirteen in AppNoInternetPopup.
        final List<Class> relatedScreens = new ArrayList<>();
        relatedScreens.add(HistoryFragment.class);
        relatedScreens.add(MessagesFragment.class);
        return relatedScreens;
    }

    /**
     * Provides the support actions for the internet-loss state.
     *
     * @return support items of the popup.
     */
    @Override
    public List<SupportItem> getSupportItems() {
        // Same order as AppNoInternetPopup but without the ABOUT item.
        final List<SupportItem> supportItems = new ArrayList<>();
        supportItems.add(new SupportItem.FAQ());
        supportItems.add(new SupportItem.USER_MANUAL());
        supportItems.add(new SupportItem.CONTACT_US());
        return supportItems;
    }
}
