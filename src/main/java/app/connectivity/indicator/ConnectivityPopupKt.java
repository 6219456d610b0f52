package app.connectivity.indicator;

import app.analytics.screen.Section;

/**
 * Default behavior helpers shared by popup declarations.
 */
public final class ConnectivityPopupKt {

    /**
     * Provides the default analytics section for popups that do not declare a dedicated action.
     *
     * @param popup popup being inspected.
     * @return default section, currently {@code null}.
     */
    public static Section getDefaultAction(ConnectivityPopup popup) {
        // The popup argument is not read, so every popup that delegates here gets null.
        return null;
    }

    /**
     * Provides the default retry policy for popups that do not override retry behavior.
     *
     * @param popup popup being inspected.
     * @return true when automatic retry should be enabled.
     */
    public static boolean isDefaultAutoRetry(ConnectivityPopup popup) {
        // Returns true for every popup. The argument is not read.
        return true;
    }
}
