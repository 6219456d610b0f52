/*
 * Shows the Wi-Fi success animation during setup and, once it ends, saves the user through
 * UserRepository.updateUser2, with UpsertSuccessConsumer and UpsertErrorConsumer handling the
 * result. The animation and its listener are set up only on the first view creation. onDestroyView
 * disposes the pending request and detaches the listener, so neither outlives the view.
 */
package app.setup.wifi2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.cymeria.app.R;
import com.cymeria.app.module.setup.SetupActivity;

import io.reactivex.disposables.Disposable;

import app.base.ConnectivityReceiver;
import app.setup.SetupFragment;
import app.user.profile.UserRepository;

public class WifiSuccessFragment extends SetupFragment implements ConnectivityReceiver.ConnectivityListener {
    public LottieAnimationView animationView;
    public AnimatorListenerAdapter animationListener;
    /**
     * Read from the "settingsFromInsideTheApp" argument, false by default, and handed to
     * navigation by UpsertSuccessConsumer.
     */
    public boolean fromSettings;

    /**
     * Subscription to the user update; stays null until the animation ends.
     */
    @Nullable
    public Disposable disposable;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_wifi_successful_connection;
    }

    @Override
    public void onDestroyView() {
        if (disposable!=null) {
            disposable.dispose();
        }
        // animationListener is only set together with animationView, so a non-null listener means
        // the view is set as well.
        if (animationListener!=null) {
            animationView.removeAnimatorListener(animationListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Marks setup progress as step 3 and hides the bottom bar on this screen.
        host.updateProgress(3, R.string.setup_title_step2);
        host.setBottomBarVisible(false);

        if (getArguments()!=null) {
            fromSettings = getArguments().getBoolean("settingsFromInsideTheApp", false);
        }

        if(isFirstCreated()){
            // Lottie animation view
            animationView = view.findViewById(R.id.connectedView);
            // Set the local .json file name
            animationView.setAnimation("wifi_onnectionsuccess.json");
            // Play Lottie animation
            animationView.playAnimation();

            animationListener = new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The progress dialog is skipped when the activity is gone or has saved its
                    // state; the update request is sent either way.
                    if ((SetupActivity)getActivity() != null && !((SetupActivity)getActivity()).isStateSaved) {
                        showProgressDialog(true);
                    }

                    // Errors are printed before they reach UpsertErrorConsumer.
                    disposable = UserRepository.instance.updateUser2()
                            .doOnError(Throwable::printStackTrace)
                            .subscribe(new UpsertSuccessConsumer(WifiSuccessFragment.this), new UpsertErrorConsumer(WifiSuccessFragment.this));
                }
            };

            // Lottie listener for animation end
            animationView.addAnimatorListener(animationListener);
        }

    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {

    }

    @Override
    public void onBluetoothStateChanged(boolean isOn) {

    }

}
