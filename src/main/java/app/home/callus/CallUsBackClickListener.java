/*
 * Makes a click on the call-us screen behave like the system back button by delegating to the
 * activity's onBackPressed.
 */
package app.home.callus;

import android.view.View;

import com.cymeria.app.module.main.home.callus.CallUsActivity;

public final class CallUsBackClickListener implements View.OnClickListener {
    public final CallUsActivity activity;

    public CallUsBackClickListener(CallUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
