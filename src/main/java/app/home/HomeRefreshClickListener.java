/*
 * Click handler that calls the home activity's openSetupActivity with false on every click.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;

public final class HomeRefreshClickListener implements View.OnClickListener {
    public HomeRefreshClickListener(HomeActivity homeActivity) {
        this.activity=homeActivity;
    }
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        final HomeActivity activity = this.activity;
        activity.openSetupActivity(false);
    }

}
