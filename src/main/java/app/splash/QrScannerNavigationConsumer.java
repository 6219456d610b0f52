package app.splash;

import app.user.profile.UserRepository;
import io.reactivex.functions.Consumer;
import app.scan.LogUtils;

/**
 * Picks the startup destination: login when signed out, the QR scanner when signed in and a scan
 * is needed, otherwise main.
 */
public final class QrScannerNavigationConsumer implements Consumer {
    public final SplashPresenter presenter;

    public QrScannerNavigationConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The emitted value is ignored. Nothing navigates while presenter.view is null.
     */
    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        if (UserRepository.INSTANCE.isLoggedIn()) {
            if (UserRepository.INSTANCE.needsQrScan()) {
                LogUtils.logInfo(presenter, "@@ navigate qr scanner lang");
                SplashView view = presenter.view;
                if (view != null) {
                    view.navigateToQrScanner();
                }
            } else {
                SplashView view = presenter.view;
                if (view != null) {
                    view.navigateToMain();
                }
            }
        } else {
            SplashView view = presenter.view;
            if (view != null) {
                view.navigateToLogin();
            }
        }
    }
}
