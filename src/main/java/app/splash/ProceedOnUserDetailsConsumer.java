package app.splash;

import com.cymeria.app.data.remote.server.response.UserDetails;

import io.reactivex.functions.Consumer;

/**
 * Casts the value to UserDetails, which throws ClassCastException for any other type, then
 * dismisses the presenter's dialogs.
 */
public final class ProceedOnUserDetailsConsumer implements Consumer {
    public final SplashPresenter presenter;

    @Override
    public final void accept(Object it) {
        SplashPresenter presenter = this.presenter;
        UserDetails details = (UserDetails)it;
        presenter.dismissDialogs();
    }

    public ProceedOnUserDetailsConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
