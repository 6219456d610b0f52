/*
 * Process-wide holder of the signed-in user and of wrappers around the user-related server calls.
 * Each network method builds a request from the current user, robot and preferences, calls the API
 * through RemoteDataSource and composes the common transformer with arguments 15 and 1. Some
 * attach consumers that write results back into this object. State lives in public fields that
 * those consumers and other classes read and write directly, and in AppPreferences. logout tears
 * down robot and user state, then signals listeners on resetSubject.
 */
package app.user.profile;

import com.cymeria.app.data.model.connectionstate.ConnectionStateType;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.AwsAccessRequest;
import com.cymeria.app.data.remote.server.request.LocationRequest;
import com.cymeria.app.data.remote.server.request.UpsertWifiLaterRequest;
import com.cymeria.app.data.remote.server.request.UserUpdateRequest;
import com.cymeria.app.data.remote.server.response.AddNewResponseMain;
import com.cymeria.app.data.remote.server.response.IOTResponse;
import com.cymeria.app.data.remote.server.response.CymeriaResponse;
import com.cymeria.app.data.remote.server.response.UpsertUserDetails;
import com.cymeria.app.data.source.robot.RobotRepository;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import app.bootstrap.FeatureProvider;
import app.bootstrap.prefs.AppPreferences;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsUserProperty;

public class UserRepository {
    /**
     * Created eagerly and not final; several consumers read this field directly instead of calling
     * getInstance.
     */
    public static UserRepository instance = new UserRepository();
    public AddNewResponseMain addNewResult;
    /**
     * Does not replay, so a late subscriber must read addNewResult for the last value.
     */
    public PublishSubject<AddNewResponseMain> addNewResultSubject = PublishSubject.create();
    public boolean hasPendingAction;
    public boolean isLoading;
    public AppPreferences preferences = AppPreferences.instance;
    /**
     * Replays the latest value; after emitResetSignal(true) that value is false, so a new
     * subscriber sees false, not the true pulse.
     */
    public BehaviorSubject<Boolean> resetSubject = BehaviorSubject.create();
    public PublishSubject<Boolean> statusSubject = PublishSubject.create();
    /**
     * Null until setUser or logout assigns it; getContactId and isLoggedIn allow null, while
     * updateUser2 dereferences it unchecked.
     */
    public User user;

    private UserRepository() {
    }

    public static UserRepository getInstance() {
        return instance;
    }

    public String getContactId() {
        return this.user == null ? null : this.user.getContactId();
    }

    /**
     * Forwards to updateLocation2; the other public entry points likewise forward to a twin ending
     * in 2 that holds the body.
     */
    public Observable<CymeriaResponse> updateLocation(LocationRequest locationRequest) {
        return updateLocation2(locationRequest);
    }

    public Observable<UpsertUserDetails> updateUser() {
        return updateUser2();
    }

    public Observable<CymeriaResponse> upsertWifiLater() {
        return upsertWifiLater2();
    }

    public Observable addNew(Long purchaseDate, String ownerId, String ownerPhone, Boolean isRepair, String couponCode, long timestamp) {
        // flatMap with delayErrors false and no concurrency limit: an error from an inner call
        // ends the stream at once; the emitter yields one request per subscription.
        return Observable.create(new AddNewRequestEmitter(this, couponCode, purchaseDate, ownerId, ownerPhone, isRepair, timestamp)).flatMap(AddNewRequestMapper.INSTANCE, false, Integer.MAX_VALUE);
    }

    public Observable<IOTResponse> requestAwsAccess(AwsAccessRequest awsAccessRequest) {
        // doOnNext re-saves the current user once per response, before downstream sees it.
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().getAwsAccess(awsAccessRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L)).doOnNext(new IotResponseConsumer(this));
    }

    public void setFirstTime(boolean firstTime) {
        AppPreferences appPreferences = this.preferences;
        appPreferences.preferences.edit().putBoolean("first_time", firstTime).apply();
    }

    /**
     * isLoggedIn is checked after assignment, so it tests the new user: a null user or one without
     * a token sets first_time to false; a logged-in user leaves the flag untouched.
     */
    public void setUser(User user) {
        this.user = user;
        this.preferences.saveCurrentUser(user);
        if (!isLoggedIn()) {
            setFirstTime(false);
        }
    }

    public Observable<CymeriaResponse> updateLocation2(LocationRequest locationRequest) {
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().updateLocation(locationRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L));
    }

    public Observable<UpsertUserDetails> updateUser2() {
        // User, robot, language and terms acceptance are read at call time; a null user throws
        // NullPointerException before any request is built.
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest(this.user.getEmail(), this.user.getFirstName(), this.user.getLastName(), RobotRepository.getInstance().robot.getSerialNumber(), RobotRepository.getInstance().robot.getRobotName(), AppPreferences.instance.getAppLanguage(), hasAcceptedTerms(), this.user.getLatitude(), this.user.getLongitude(), this.user.isNewsletter());
        AnalyticsManager.Companion companion = AnalyticsManager.Companion;
        // Location properties are tracked when the observable is built, not when the server
        // answers, so they are sent even if the call is never subscribed or fails.
        companion.getInstance().trackUserProperty(new AnalyticsUserProperty.LocationLatProperty(this.user.getLatitude()));
        companion.getInstance().trackUserProperty(new AnalyticsUserProperty.LocationLongProperty(this.user.getLongitude()));
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().updateUser(userUpdateRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L)).doOnNext(new UpsertUserConsumer(this));
    }

    public Observable<CymeriaResponse> upsertWifiLater2() {
        // The second argument is fixed at true, and the request carries the motor unit serial
        // rather than the robot serial number.
        UpsertWifiLaterRequest upsertWifiLaterRequest = new UpsertWifiLaterRequest(RobotRepository.getInstance().robot.getMotorUnitSerial(), true);
        return RemoteDataSource.Companion.getInstance().getCymeriaApi().upsertWifiLater(upsertWifiLaterRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L));
    }

    public boolean hasAcceptedTerms() {
        AppPreferences appPreferences = this.preferences;
        return appPreferences.preferences.getBoolean("accepted_terms", false);
    }

    public boolean isFirstTime() {
        AppPreferences appPreferences = this.preferences;
        return appPreferences.preferences.getBoolean("first_time", false);
    }

    public boolean isLoggedIn() {
        // Only a non-null token is required; its content is not checked, so an empty token still
        // counts as logged in.
        return this.user != null && this.user.getToken() != null;
    }

    public void logout(RobotRepository robotRepository) {
        // The robot side is torn down first: release the connection, switch the connection type to
        // FIRST_TIME, then reset its state.
        robotRepository.releaseConnection();
        ConnectionStateType connectionStateType = ConnectionStateType.FIRST_TIME;
        robotRepository.connectionState.changeConnectionType(connectionStateType);
        robotRepository.resetState();
        FeatureProvider.INSTANCE.setCurrentFeatures(null);
        this.preferences.preferences.edit().remove("visibility").apply();
        // A fresh User replaces the old one instead of null, so getContactId and updateUser2 still
        // find an object to read.
        User newUser = new User();
        this.user = newUser;
        this.preferences.saveCurrentUser(newUser);
        this.addNewResult = null;
        setFirstTime(false);
        this.preferences.setLoggedInWithSocial(false);
        this.preferences.preferences.edit().putBoolean("onboarding", false).apply();
        this.preferences.preferences.edit().putBoolean("qr_help_shown", false).apply();
        // Called last, so listeners react only after all state and preferences are cleared.
        emitResetSignal(true);
    }

    /**
     * emitResetSignal(true) emits true, then recurses once with false, which emits false and
     * stops; subscribers see true then false, and the subject ends holding false.
     */
    public void emitResetSignal(boolean reset) {
        this.resetSubject.onNext(Boolean.valueOf(reset));
        if (reset) {
            emitResetSignal(false);
        }
    }
}
