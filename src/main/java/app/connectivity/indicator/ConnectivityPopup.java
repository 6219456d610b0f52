package app.connectivity.indicator;

import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;
import com.cymeria.app.module.main.home.support.SupportItem;

import java.util.List;

import app.analytics.screen.Section;

/**
 * Contract that describes a connectivity popup shown to the user.
 * <p>
 * Every popup provides the translated texts, images and behavior flags of one connectivity state.
 * <p>
 * The main responsibilities of this contract are:
 * <p>
 * - Exposing the connectivity state this popup represents.<br>
 * - Providing translated message, title, button, icon and image content.<br>
 * - Exposing the behavior flags of the popup, such as cancellable or retryable.<br>
 */
public interface ConnectivityPopup {

    /**
     * Returns the analytics section associated with this popup.
     *
     * @return section of this popup, or null when not defined.
     */
    Section getAction();

    /**
     * Provides the body text of the popup.
     *
     * @return translated body text.
     */
    String getBodyText();

    /**
     * Provides the primary button text displayed by the popup.
     *
     * @return translated button text.
     */
    String getButtonText();

    /**
     * Determines whether the popup may be closed by the user.
     *
     * @return true when the popup can be dismissed.
     */
    boolean isCancelable();

    /**
     * Provides the translated message shown for the current state.
     *
     * @return message text to display.
     */
    String getMessageText();

    /**
     * Determines whether this popup is a silent one.
     *
     * @return true for silent popups.
     */
    boolean isSilent();

    /**
     * Provides the drawable resource used for the state indicator.
     *
     * @param indicator connection value used to select the indicator drawable.
     * @return indicator drawable resource id.
     */
    int getIndicatorDrawable(int indicator);

    /**
     * Provides an optional extended message.
     *
     * @return extended message text, or null when this popup has none.
     */
    String getExtraMessage();

    /**
     * Determines whether this popup belongs to a cloud outage state.
     *
     * @return true when this popup represents a cloud outage state.
     */
    boolean isCloudOutage();

    /**
     * Determines whether this popup is blocking.
     *
     * @return true when the popup is blocking.
     */
    boolean isBlocking();

    /**
     * Determines whether the popup belongs to a local-only state.
     *
     * @return true for local-only states.
     */
    boolean isLocalOnly();

    /**
     * Determines whether this popup automatically retries.
     *
     * @return true when the popup is auto-retryable.
     */
    boolean isAutoRetry();

    /**
     * Determines whether this popup contains actionable content for the user.
     *
     * @return true when the popup is interactive.
     */
    boolean isInteractive();

    /**
     * Determines whether the popup represents a reconnecting state.
     *
     * @return true for a reconnecting state.
     */
    boolean isReconnecting();

    /**
     * Determines whether this popup can be retried.
     *
     * @return true when the popup is retryable.
     */
    boolean isRetryable();

    /**
     * Determines whether the popup represents a missing internet connection.
     *
     * @return true when the internet connection is missing.
     */
    boolean isInternetMissing();

    /**
     * Determines whether the popup shows a retry button.
     *
     * @return true when the retry button is part of this popup.
     */
    boolean showsRetryButton();

    /**
     * Provides trouble shooting content associated with this popup.
     *
     * @return trouble shooting data, or null when not available.
     */
    TroubleShootingData getTroubleShootingData();

    /**
     * Determines whether this popup needs online support.
     *
     * @return true when online support applies to this popup.
     */
    boolean needsOnlineSupport();

    /**
     * Determines whether this popup shows the device status.
     *
     * @return true when the popup includes device status content.
     */
    boolean showsDeviceStatus();

    /**
     * Provides the drawable resource used as the popup icon.
     *
     * @return icon drawable resource id, or {@code 0} when this popup has no icon.
     */
    int getIconResourceId();

    /**
     * Provides the translated label for the popup secondary action.
     *
     * @return secondary action text.
     */
    String getSecondaryText();

    /**
     * Determines whether this popup requires user interaction.
     *
     * @return true when user interaction is required.
     */
    boolean requiresInteraction();

    /**
     * Provides the support items available in this popup.
     *
     * @return list of support items, or an empty list when there are none.
     */
    List<SupportItem> getSupportItems();

    /**
     * Provides the simple names of screens excluded for this popup.
     *
     * @return list of fragment/activity simple names.
     */
    List<String> getExcludedScreenNames();

    /**
     * Provides the drawable resource id of the popup image.
     *
     * @return popup image drawable resource id.
     */
    int getPopupImageResourceId();

    /**
     * Provides the translated popup title.
     *
     * @return title text shown in the popup header.
     */
    String getPopupTitle();

    /**
     * Indicates whether this popup is blocking.
     * <p>
     * This value is linked to {@link #isBlocking()}.
     *
     * @return true when the popup is blocking.
     */
    boolean isBlockingPopup();

    /**
     * Provides the translated title of this state.
     *
     * @return title text.
     */
    String getTitle();

    /**
     * Provides the translated label for the popup action.
     *
     * @return action text.
     */
    String getActionText();

    /**
     * Provides the screen classes related to this popup.
     *
     * @return list of screen or fragment classes.
     */
    List<Class> getRelatedScreens();

    /**
     * Determines whether the retry option is shown.
     *
     * @return true when the retry option can be shown.
     */
    boolean isRetryOptionShown();

    /**
     * Returns the connectivity state handled by this popup.
     *
     * @return connectivity state represented by this popup.
     */
    ConnectivityState getState();

    /**
     * Provides the name of the animation asset played instead of the icon.
     *
     * @return animation asset name, or null when this popup has none.
     */
    String getAnimation();

    /**
     * Determines whether the popup offers to stop the robot.
     *
     * @return true when the stop button is shown.
     */
    boolean isDismissible();

    /**
     * Provides the target class of this popup.
     *
     * @return target class, or null when the popup has none.
     */
    Class getTargetClass();
}
