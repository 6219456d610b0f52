/*
 * Listener for WarrantyNotification that keeps the home activity it was built with and declares no
 * methods of its own.
 */
package app.home;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.warranty.newWarranty.WarrantyNotification;

public class WarrantyNotificationListener implements WarrantyNotification.Listener {
    public WarrantyNotificationListener(final HomeActivity homeActivity) {
        this.activity=homeActivity;
    }

    public final HomeActivity activity;
}
