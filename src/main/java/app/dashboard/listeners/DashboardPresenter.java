/*
 * Presenter for the dashboard: it switches between the map and the location error panel, reports
 * the device location to the server for the signed-in user, and picks the first screen to open
 * from login, terms and robot state. setDashboardView must be called first, because
 * updateContentVisibility and navigateOnStart return without effect while the view is null. Each
 * non-null view is cast to DashboardActivity. The location call's Disposable is kept in
 * subscription so that onDestroy can dispose it.
 */
package app.dashboard.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.request.LocationRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.dashboard.DashboardActivity;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.terms.TermsActivity;

import app.robot.connect.BleScanFragment;
import app.setup.scanqr.ScanQrFragment;
import app.signup.SignUpFragment;
import app.user.profile.UserRepository;

import io.reactivex.disposables.Disposable;

public class DashboardPresenter implements DashboardPresenterContract {

    /**
     * Screen this presenter drives; it is null until setDashboardView is called.
     */
    public DashboardView view;
    /**
     * Handle to the latest location upload. Each onLocationUpdated call replaces it, so onDestroy
     * disposes only the most recent one.
     */
    public Disposable subscription;

    @Override
    public  void updateContentVisibility(final boolean visible){
        DashboardView dashboardView = this.view;
        if (dashboardView == null) {
            return;
        } else {
            // True shows the current location on the map; false hides the map and shows the error
            // container in its place.
            if (visible) {
                ((DashboardActivity)dashboardView).showCurrentLocation();
            } else {
                ((DashboardActivity)dashboardView).mapView.setVisibility(View.GONE);
                ((DashboardActivity)dashboardView).locationErrorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setDashboardView(DashboardView view) {
        this.view = view;
    }

    /**
     * Sends the device location to the server for the signed-in user; the answer is not used.
     */
    @Override
    public void onLocationUpdated(double latitude, double longitude) {
        User user = UserRepository.instance.user;
        if (user == null) {
            return;
        }
        // Coordinates are sent as decimal strings from String.valueOf, so 48.5 becomes "48.5".
        // ServerResponseConsumer.instance ignores its argument and receives both the result and
        // any error.
        subscription = UserRepository.instance.updateLocation(new LocationRequest(user.getEmail(),
                        String.valueOf(latitude), String.valueOf(longitude)))
                .subscribe(ServerResponseConsumer.instance, ServerResponseConsumer.instance);
    }

    public void onDestroy() {
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public void navigateOnStart() {
        final DashboardView dashboardView = this.view;
        if (dashboardView == null) {
            return;
        } else {
            // Four outcomes. Logged in with a robot serial number opens setup at BleScanFragment
            // and finishes this screen. Logged in without one opens ScanQrFragment. Logged out
            // with terms accepted opens SignUpFragment. Otherwise TermsActivity opens.
            boolean isLoggedIn=UserRepository.instance.isLoggedIn();
            if(isLoggedIn){

                if(RobotRepository.getInstance().robot.getSerialNumber() != null) {

                    Activity activity = (DashboardActivity)dashboardView;
                    Intent intent=new Intent(activity, SetupActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT", BleScanFragment.class);
                    ((Context)activity).startActivity(intent);
                    // Only this branch finishes the dashboard; the other three leave it on the
                    // back stack under the new screen.
                    activity.finish();
                }
                else {
                    Activity activity = (DashboardActivity)dashboardView;
                    Intent intent=new Intent(activity, SetupActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT", ScanQrFragment.class);
                    ((Context)activity).startActivity(intent);
                }
            }else{

                if(UserRepository.instance.hasAcceptedTerms()){
                    Activity activity = (DashboardActivity)dashboardView;

                    Intent intent=new Intent(activity, SetupActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT", SignUpFragment.class);
                    ((Context)activity).startActivity(intent);
                }else{
                    Activity activity = (DashboardActivity)dashboardView;
                    Intent intent =new Intent(activity,TermsActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
