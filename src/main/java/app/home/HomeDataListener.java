package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;

/**
 * Keeps the badge counter and its preference store on the activity, then updates the unread
 * message badge.
 */
public final class HomeDataListener implements l.k.a.f.b {
    public HomeDataListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void a(final l.k.a.f booBadgeCounter) {

        final HomeActivity activity=this.activity;
        activity.badgeCounterHolder=booBadgeCounter;

        l.k.a.v.f fPreferenceStore=booBadgeCounter.i_2;
        activity.preferenceStore=fPreferenceStore;

            // When the store's j() is null, the counter and badge are left unchanged.
            if(fPreferenceStore.j() != null) {
                l.k.a.s.q.f unreadMessageCounter =  booBadgeCounter.h;
                activity.unreadMessageCounter = unreadMessageCounter;
                // A zero count hides the circle. Any other count is shown as its decimal text.
                if(unreadMessageCounter.j()!=0){
                    activity.updateUnreadMessages(activity.unreadMessageCounter.j());
                    activity.circleMessageText.setVisibility(View.VISIBLE);
                    activity.circleMessageText.setText(String.valueOf(activity.unreadMessageCounter.j()));

                }else{
                    activity.updateUnreadMessages(0);
                    activity.circleMessageText.setVisibility(View.GONE);
                }
            }
    }
}
