/*
 * Action run when the warranty notification is closed. It records a "close" event through the home
 * presenter and then hides the notification on the listener's activity.
 */
package app.coupon;

import com.cymeria.app.module.main.home.HomePresenterImpl;
import com.cymeria.app.module.setup.warranty.newWarranty.WarrantyNotification;

import io.reactivex.functions.Action;

import app.home.WarrantyNotificationListener;

import kotlin.jvm.internal.Intrinsics;

public final class WarrantyNotificationCloseAction implements Action {
    public final WarrantyNotification notification;

    public WarrantyNotificationCloseAction(WarrantyNotification warrantyNotification) {
        this.notification = warrantyNotification;
    }

    @Override
    public final void run() {
        WarrantyNotification warrantyNotification = this.notification;
        int i = WarrantyNotification.UNSET_VALUE;
        Intrinsics.checkNotNullParameter(warrantyNotification, "this$0");
        WarrantyNotification.Listener listener = warrantyNotification.getListener();
        if (listener != null) {
            // The casts require the listener to be a WarrantyNotificationListener and its
            // activity's presenter to be a HomePresenterImpl; any other type throws
            // ClassCastException. With no listener the action does nothing, so no event is
            // tracked.
            WarrantyNotificationListener warrantyNotificationListener = (WarrantyNotificationListener) listener;
            ((HomePresenterImpl) warrantyNotificationListener.activity.presenter).trackWarrantyEvent("close");
            warrantyNotificationListener.activity.toggleWarrantyNotification(false);
        }
    }
}
