/*
 * Click handler for the can't-connect help button: it logs a help event tagged cant_connect, then
 * opens the contact-us screen. The fragment's simpleName travels in the intent's extras bundle
 * under the key SCREEN_OPEN_CONTACT_US.
 */
package app.robot.connect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cymeria.app.module.main.home.contactus.ContactUsActivity;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Screen;

import kotlin.jvm.internal.Intrinsics;

public final class CantConnectClickListener implements View.OnClickListener {
    public final CantEstablishConnectionFragment fragment;

    @Override
    public final void onClick(View view) {
        CantEstablishConnectionFragment this$0 = this.fragment;
        int companion = CantEstablishConnectionFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AnalyticsManager.Companion.getInstance().trackEvent(new Screen.Help("cant_connect"));
        // The fragment's activity serves as the intent's context, and the event is tracked before
        // the activity starts.
        Intent intent = new Intent(this$0.getActivity(), ContactUsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SCREEN_OPEN_CONTACT_US", this$0.simpleName);
        intent.putExtras(bundle);
        this$0.startActivity(intent);
    }

    public CantConnectClickListener(CantEstablishConnectionFragment cantEstablishConnectionFragment) {
        this.fragment = cantEstablishConnectionFragment;
    }
}
