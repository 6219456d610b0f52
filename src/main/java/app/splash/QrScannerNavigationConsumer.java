/*
 * Routes the splash screen when its trigger emits, ignoring the emitted value. A logged-in user
 * whose robot has no motor unit serial gets the setup screen, and one with a serial gets the start
 * animation. Without a login, the presenter dismisses its dialogs.
 */
package app.splash;

import app.user.profile.UserRepository;
import com.cymeria.app.data.source.robot.RobotRepository;
import io.reactivex.functions.Consumer;
import app.scan.LogUtils;

public final class QrScannerNavigationConsumer implements Consumer {
    public final SplashPresenter presenter;

    public QrScannerNavigationConsumer(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        if (UserRepository.instance.isLoggedIn()) {
            // Reads the repository singleton, not presenter.robotRepository; a null view skips the
            // navigation in either branch.
            if (RobotRepository.getInstance().robot.getMotorUnitSerial() == null) {
                LogUtils.logInfo(presenter, "@@ navigate qr scanner lang");
                SplashNavigator view = presenter.view;
                if (view != null) {
                    view.showSetupScreen();
                }
            } else {
                SplashNavigator view = presenter.view;
                if (view != null) {
                    view.startAnimation();
                }
            }
        } else {
            presenter.dismissDialogs();
        }
    }
}
