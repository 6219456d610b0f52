/*
 * Click handler for the no-robots-found help button: it tracks a help event tagged
 * no_robots_found, then asks the fragment to send the matching question and answer.
 */
package app.robot.connect.ui;

import android.view.View;

import com.cymeria.app.R;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Screen;
import app.setup.SetupFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NoRobotsFoundClickListener implements View.OnClickListener {
    public final NoRobotsFoundFragment fragment;

    @Override
    public final void onClick(View view) {
        SetupFragment this$0 = this.fragment;
        int companion = NoRobotsFoundFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AnalyticsManager.Companion.getInstance().trackEvent(new Screen.Help("no_robots_found"));
        // Both arguments are string resource ids, with the question first and the answer second.
        this$0.sendAnswer(R.string.no_robots_found_q, R.string.no_robots_found_a);
    }

    public NoRobotsFoundClickListener(NoRobotsFoundFragment noRobotsFoundFragment) {
        this.fragment = noRobotsFoundFragment;
    }
}
