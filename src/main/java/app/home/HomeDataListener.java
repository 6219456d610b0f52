/*
 * Callback run when the MarketingCloudSdk is ready. It stores the SDK and its RegistrationManager
 * on the home activity. For a contact with a non-null key, it also stores the InboxMessageManager
 * and refreshes the unread badge. A nonzero unread count is passed to updateUnreadMessages and
 * shown as text in circleMessageText; a count of zero is passed as 0 and hides that view.
 */
package app.home;

import android.view.View;

import com.cymeria.app.module.main.home.HomeActivity;

public final class HomeDataListener implements com.salesforce.marketingcloud.MarketingCloudSdk.WhenReadyListener {
    public HomeDataListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;

    @Override
    public final void ready(final com.salesforce.marketingcloud.MarketingCloudSdk booBadgeCounter) {

        final HomeActivity activity=this.activity;
        // Stored before the contact key check, so the activity keeps the SDK and registration
        // manager even when there is no contact.
        activity.badgeCounterHolder=booBadgeCounter;

        com.salesforce.marketingcloud.registration.RegistrationManager fPreferenceStore=booBadgeCounter.getRegistrationManager();
        activity.preferenceStore=fPreferenceStore;

            // When the contact key is null, the counter and badge are left unchanged.
            if(fPreferenceStore.getContactKey() != null) {
                com.salesforce.marketingcloud.messages.inbox.InboxMessageManager unreadMessageCounter =  booBadgeCounter.getInboxMessageManager();
                activity.unreadMessageCounter = unreadMessageCounter;
                if(unreadMessageCounter.getUnreadMessageCount()!=0){
                    activity.updateUnreadMessages(activity.unreadMessageCounter.getUnreadMessageCount());
                    activity.circleMessageText.setVisibility(View.VISIBLE);
                    // For example, 3 unread messages show the text "3". Each read goes through the
                    // manager just stored on the activity.
                    activity.circleMessageText.setText(String.valueOf(activity.unreadMessageCounter.getUnreadMessageCount()));

                }else{
                    activity.updateUnreadMessages(0);
                    activity.circleMessageText.setVisibility(View.GONE);
                }
            }
    }
}
