/*
 * Click handler that calls startUploadProcess on the robot repository held by the home presenter.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;

public final class UploadClickListener implements View.OnClickListener {
    public UploadClickListener(HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {
        HomeActivity homeActivity;
        // The activity's presenter is cast to HomePresenterImpl to reach robotRepository, so any
        // other presenter type throws ClassCastException.
        homeActivity= this.activity;
        ((HomePresenterImpl) homeActivity.presenter).robotRepository.startUploadProcess();
    }
}
