/*
 * Runs the next splash step without using the emitted value. It pairs a feature fetch with either
 * a location update for a logged-in user or a one-item placeholder, and hands the combined outcome
 * to the proceed consumers.
 */
package app.splash;

import com.cymeria.app.data.remote.server.request.LocationRequest;

import app.user.profile.UserRepository;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public final class UserDetailsConsumer2 implements Consumer {
    public final SplashPresenter presenter;

    public UserDetailsConsumer2(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        SplashPresenter presenter = this.presenter;
        Observable startupData = presenter.featuresRepository.fetchFeatures();
        Observable robots;
        if (UserRepository.instance.isLoggedIn()) {
            // The location events go out before the latitude and longitude are copied to the
            // user.
            presenter.sendLocationEvents();
            UserRepository.instance.user.setLatitude(presenter.latitude);
            UserRepository.instance.user.setLongitude(presenter.longitude);
            UserRepository userRepository = UserRepository.instance;
            // The location goes to the server as the user's email plus both coordinates converted
            // with String.valueOf.
            robots = userRepository.updateLocation(new LocationRequest(userRepository.user.getEmail(),
                    String.valueOf(presenter.latitude), String.valueOf(presenter.longitude)));
        } else {
            robots = Observable.just("user not exist ");
        }
        // zip emits only after both sources emit, and the pair is combined by
        // AlwaysFalseBiFunction; an error from either source goes to ProceedOnErrorConsumer.
        Observable.zip(startupData, robots, AlwaysFalseBiFunction.INSTANCE)
                .subscribe(new ProceedOnSuccessConsumer(presenter), new ProceedOnErrorConsumer(presenter));
    }
}
