/*
 * Click handler that treats each click on its view as a Back press on the home activity by calling
 * onBackPressed.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;

public final class HomeBackClickListener implements View.OnClickListener {
    public HomeBackClickListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void onClick(final View view) {
        final HomeActivity activity=this.activity;
        activity.onBackPressed();
    }
}
