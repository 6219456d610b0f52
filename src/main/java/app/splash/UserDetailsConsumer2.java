package app.splash;

import com.cymeria.app.data.remote.server.request.LocationRequest;

import app.user.profile.UserRepository;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Loads startup data together with either the user's robots or a placeholder when no user exists.
 */
public final class UserDetailsConsumer2 implements Consumer {
    public final SplashPresenter presenter;

    public UserDetailsConsumer2(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        Observable startupData = presenter.startupRepository.loadStartupData();
        Observable robots;
        if (presenter.session.hasUser()) {
            // The refresh must run first so the latitude and longitude copied to the user are
            // current.
            presenter.refreshLocation();
            UserRepository.INSTANCE.user.setLatitude(presenter.latitude);
            UserRepository.INSTANCE.user.setLongitude(presenter.longitude);
            UserRepository userRepository = UserRepository.INSTANCE;
            userRepository.updateLocation(new LocationRequest(userRepository.user.getEmail(),
                    String.valueOf(presenter.latitude), String.valueOf(presenter.longitude)));
            robots = presenter.robotRepository.loadRobots();
        } else {
            // A placeholder value keeps a second source, so the combined stream still emits
            // without a user.
            robots = Observable.just("user not exist ");
        }
        Observable.zip(startupData, robots, StartupZipper.INSTANCE)
                .subscribe(new StartupResultConsumer(presenter), new StartupErrorConsumer(presenter));
    }
}
