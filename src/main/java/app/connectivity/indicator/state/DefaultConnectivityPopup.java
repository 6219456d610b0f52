package app.connectivity.indicator.state;

import app.connectivity.indicator.AbstractConnectivityPopup;

/**
 * Minimal popup implementation.
 * <p>
 * By default it is cancellable, has no message, title or icon resources and no target class.
 */
public abstract class DefaultConnectivityPopup extends AbstractConnectivityPopup {

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getMessageResourceId() {
        // With zero message and title ids, subclasses that need visible text override a body or
        // popup-title hook instead.
        return 0;
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    /**
     * Provides no icon for basic popups by default.
     *
     * @return {@code 0}, meaning the popup has no icon.
     */
    @Override
    public int getIconResourceId() {
        return 0;
    }

    /**
     * Provides no target class for basic popups by default.
     *
     * @return null target class.
     */
    @Override
    public Class getTargetClass() {
        // No target class here, unlike error popups, which return ErrorConnectivityFragment.
        return null;
    }
}
