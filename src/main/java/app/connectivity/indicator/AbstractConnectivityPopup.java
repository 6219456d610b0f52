package app.connectivity.indicator;

import com.cymeria.app.R;
import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;
import com.cymeria.app.data.model.connectivityIndicator.IndicatorManager;
import com.cymeria.app.module.main.home.support.SupportItem;

import java.util.ArrayList;
import java.util.List;

import app.analytics.screen.Section;
import app.bootstrap.TranslationManager;

/**
 * Base implementation for popups that share the standard translated icon and text behavior.
 * <p>
 * Concrete popups mostly define their resource ids and state flags. This base class translates those
 * resources, applies default flags, and bases equality on the connectivity state.
 * <p>
 * The main responsibilities of this class are:
 * <p>
 * - Translate resource-provided popup texts before exposing them to the UI.<br>
 * - Provide equality based on {@link ConnectivityState} for stable popup-state comparisons.<br>
 * - Expose default indicator, support and screen metadata.<br>
 */
public abstract class AbstractConnectivityPopup implements ConnectivityPopup {

    @Override
    public String getBodyText() {
        // The body resolves through getBodyResourceId, which defaults to the message id. A
        // subclass that sets only a message id therefore gets the same text here and from
        // getMessageText.
        return getString(getBodyResourceId());
    }

    @Override
    public String getButtonText() {
        return getString(getButtonResourceId());
    }

    @Override
    public String getMessageText() {
        return getString(getMessageResourceId());
    }

    /**
     * Provides the translated popup title.
     *
     * @return popup title text.
     */
    @Override
    public String getPopupTitle() {
        // Falls back to getTitleResourceId unless a subclass overrides getPopupTitleResourceId, so
        // header and state title match by default.
        return getString(getPopupTitleResourceId());
    }

    /**
     * Indicates whether this popup is blocking.
     *
     * @return blocking flag exposed by this popup.
     */
    @Override
    public final boolean isBlockingPopup() {
        // This method is final, so this flag can never differ from isBlocking. Subclasses change
        // blocking behavior by overriding isBlocking.
        return isBlocking();
    }

    @Override
    public boolean isRetryOptionShown() {
        // Follows showsRetryButton unless a subclass overrides this method directly. An override
        // here breaks that link.
        return showsRetryButton();
    }

    /**
     * Provides the screens related to this popup.
     *
     * @return related screen classes.
     */
    @Override
    public List<Class> getRelatedScreens() {
        // Each call returns a new empty list, so a caller that modifies it affects no other call.
        return new ArrayList<>();
    }

    /**
     * Provides the translated title.
     *
     * @return title text.
     */
    @Override
    public String getTitle() {
        return getString(getTitleResourceId());
    }

    /**
     * Returns the connectivity state managed by this popup.
     *
     * @return concrete connectivity state represented by the implementation.
     */
    @Override
    public abstract ConnectivityState getState();

    @Override
    public String getActionText() {
        return getString(getActionResourceId());
    }

    @Override
    public String getSecondaryText() {
        return getString(getActionResourceId());
    }

    @Override
    public boolean equals(Object object) {
        // Equality depends only on getState. The concrete class and the texts are ignored, so two
        // different popup classes that report the same state compare equal.
        if (object == null) {
            return false;
        }

        if (!(object instanceof AbstractConnectivityPopup)) {
            return false;
        } else {
            if (getState() != null) {
                return getState().equals(
                        ((AbstractConnectivityPopup) object).getState());
            }

            // Both states null counts as equal. One null and one non-null state counts as not
            // equal.
            if (((AbstractConnectivityPopup) object).getState() != null) {
                return false;
            }

            return true;
        }

    }

    @Override
    public int hashCode() {
        ConnectivityState state = getState();
        return state != null ? state.hashCode() : 0;
    }

    @Override
    public int getIndicatorDrawable(int indicator) {
        // The indicator argument is ignored here. Only subclasses that override this method use
        // the connection value.
        return getDefaultIndicatorDrawable();
    }

    @Override
    public List<SupportItem> getSupportItems() {
        return new ArrayList<>();
    }

    @Override
    public boolean requiresInteraction() {
        return isInteractive();
    }

    @Override
    public List<String> getExcludedScreenNames() {
        return new ArrayList<>();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    /**
     * Indicates whether this implementation describes a cloud outage problem.
     *
     * @return false unless the concrete popup overrides the default.
     */
    @Override
    public boolean isCloudOutage() {
        return false;
    }

    /**
     * Indicates whether this popup can be dismissed.
     *
     * @return true by default.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    /**
     * Provides the extended message.
     *
     * @return message text, or null by default.
     */
    @Override
    public String getExtraMessage() {
        return null;
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    @Override
    public String getAnimation() {
        return null;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public boolean showsRetryButton() {
        return false;
    }

    @Override
    public Section getAction() {
        // The shared helper returns null for every popup, so a popup without its own override
        // reports no analytics section.
        return ConnectivityPopupKt.getDefaultAction(this);
    }

    @Override
    public TroubleShootingData getTroubleShootingData() {
        return null;
    }

    @Override
    public boolean needsOnlineSupport() {
        return false;
    }

    @Override
    public boolean isLocalOnly() {
        return false;
    }

    @Override
    public boolean isAutoRetry() {
        // The shared helper returns true. The no-internet popups override this with false.
        return ConnectivityPopupKt.isDefaultAutoRetry(this);
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isReconnecting() {
        return false;
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public boolean isInternetMissing() {
        return false;
    }

    @Override
    public boolean showsDeviceStatus() {
        // Device status is shown unless a subclass overrides this. Both cloud-outage popups return
        // false.
        return true;
    }

    /**
     * Provides the resource id containing the main message.
     *
     * @return message string resource id.
     */
    public abstract int getMessageResourceId();

    /**
     * Provides the resource id containing the title.
     *
     * @return title string resource id.
     */
    public abstract int getTitleResourceId();

    /**
     * Provides the optional action label resource id.
     *
     * @return action string resource id, or {@code 0} when no action label exists.
     */
    public int getActionResourceId() {
        // Zero marks "no action label". getActionText and getSecondaryText still pass it to
        // getString unchanged.
        return 0;
    }

    /**
     * Provides the popup title resource id.
     *
     * @return popup title string resource id.
     */
    public int getPopupTitleResourceId() {
        return getTitleResourceId();
    }

    /**
     * Provides the body text resource id used by this popup.
     *
     * @return body resource id.
     */
    public int getBodyResourceId() {
        return getMessageResourceId();
    }

    /**
     * Provides the default drawable used for this popup state.
     *
     * @return default indicator drawable resource id.
     */
    public int getDefaultIndicatorDrawable() {
        // Always asks for connection value 0. The value that callers pass to getIndicatorDrawable
        // never reaches this method.
        return IndicatorManager.INSTANCE.getIndicatorDrawableResourceByConnection(0);
    }

    /**
     * Provides the primary button label resource id.
     *
     * @return button string resource id.
     */
    public int getButtonResourceId() {
        return R.string.no_connection_to_cloud_btn;
    }

    /**
     * Translates a resource id through the application translation manager.
     *
     * @param resourceId string resource id.
     * @return translated text.
     */
    public String getString(int resourceId) {
        // Every translated getter in this class ends here. Changing this method changes all popup
        // texts at once.
        return TranslationManager.instance.translateResId(resourceId);
    }
}
