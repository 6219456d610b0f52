/*
 * Handles clicks on onboarding pages and buttons by asking the activity's presenter to move
 * forward. Each listener holds the adapter and its own page position. On the last page, the
 * onboarding view, start-mapping and later buttons pass the page count instead of the position.
 * The skip button always passes the page count. Clicks on views with any other id do nothing.
 * Nothing happens while the adapter has no navigator.
 */
package app.onboarding;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.module.main.onboarding.OnboardingActivity;

import java.util.Objects;

public final class OnboardingButtonListener implements View.OnClickListener {
    public final OnboardingPagerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Copies the fields into locals, then fails fast with NullPointerException if no adapter
        // was given.
        OnboardingPagerAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        switch (view.getId()) {
            case R.id.fragment_wifi_later_Btn:
            case R.id.onboarding_view:
            case R.id.start_mapping_btn: {
                OnboardingHolder navigator = adapter.navigator;
                if (navigator != null) {
                    int[] pages = adapter.pageImages;
                    // a click on the last page counts as passing the end of onboarding
                    int target = position == pages.length - 1 ? pages.length : position;
                    ((OnboardingActivity) navigator).presenter.navigate(true, target);
                }
                break;
            }
            case R.id.skip_btn: {
                OnboardingHolder navigator = adapter.navigator;
                if (navigator != null) {
                    // skipping jumps straight to the end of onboarding
                    int length = adapter.pageImages.length;
                    ((OnboardingActivity) navigator).presenter.navigate(true, length);
                }
                break;
            }
            default:
                break;
        }
    }

    public OnboardingButtonListener(OnboardingPagerAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }
}
