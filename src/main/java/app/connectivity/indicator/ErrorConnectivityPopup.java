package app.connectivity.indicator;

import com.cymeria.app.data.model.connectivityIndicator.ConnectivityIconState;

import app.connectivity.presenter.ErrorConnectivityFragment;

/**
 * Shared implementation for connectivity states that display an error state by default.
 * This class provides the error icon drawable and the target class of the popup.
 */
public abstract class ErrorConnectivityPopup extends AbstractConnectivityPopup {

    @Override
    public Class getTargetClass() {
        // Every error popup targets this fragment unless it overrides getTargetClass. None of the
        // error popups shown here does.
        return ErrorConnectivityFragment.class;
    }

    /**
     * Provides the default error drawable used by connectivity popups that do not override it.
     *
     * @return error indicator drawable resource.
     */
    @Override
    public int getDefaultIndicatorDrawable() {
        // Builds a new icon state on each call. This replaces the base default, which asks for
        // connection value 0.
        return new ConnectivityIconState.ERROR().getDrawable();
    }
}
