/*
 * Click handler that toggles the home screen's connectivity popup, but only when the presenter's
 * primaryIndicator exists and reports itself cancelable. Before toggling, it hides the filter
 * indicator popup, so this click never leaves both popups visible. It reaches the presenter
 * through the activity's presenter field, cast to HomePresenterImpl, and reaches the screen
 * through the presenter's view, cast back to HomeActivity. With a null indicator or a null view,
 * the click does nothing.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;
import com.cymeria.app.module.main.home.connectivity.popup.ConnectivityPopupView;

import app.connectivity.indicator.ConnectivityPopup;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityPopupClickListener implements
    View.OnClickListener {

    public ConnectivityPopupClickListener(
        final HomeActivity homeActivity) {

        this.activity = homeActivity;

    }

    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {

        final HomeActivity activity = this.activity;

        HomePresenterImpl homePresenterImpl= (HomePresenterImpl) activity.presenter;

        ConnectivityPopup connectivityPopup =
            homePresenterImpl.primaryIndicator;

        if(connectivityPopup != null){

            Boolean isCancelable =connectivityPopup.isCancelable();

            // A null isCancelable makes checkNotNull throw instead of being treated as false.
            Intrinsics.checkNotNull(isCancelable);

            if(isCancelable) {

                HomeViewContract homeViewContract =homePresenterImpl.view;

                if(homeViewContract != null) {

                    HomeActivity homeActivity = (HomeActivity) homeViewContract;

                    homeActivity.hideViewIfVisible(homeActivity.filterIndicatorPopup);

                    ConnectivityPopupView connectivityPopupView1 = homeActivity.connectivityPopup;

                    // Any state other than VISIBLE, including INVISIBLE, counts as hidden and
                    // becomes VISIBLE; VISIBLE becomes GONE.
                    if (connectivityPopupView1.getVisibility() != View.VISIBLE) {

                        connectivityPopupView1.setVisibility(View.VISIBLE);

                    } else {

                        connectivityPopupView1.setVisibility(View.GONE);

                    }

                }

            }

        }
    }
}
