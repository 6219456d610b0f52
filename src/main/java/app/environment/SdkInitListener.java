/*
 * Logs the outcome of Marketing Cloud SDK initialization, then sets the SDK's log level and routes
 * its logs to the Android log. The switch uses the status enum's ordinal, so it depends on the
 * SDK's declaration order.
 */
package app.environment;

import android.content.Context;
import android.util.Log;

import com.cymeria.app.app.CymeriaApplication;

import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudSdk;

public final class SdkInitListener implements MarketingCloudSdk.InitializationListener {

    public static final SdkInitListener instance = new SdkInitListener();

    @Override
    public void complete(InitializationStatus pendingResult) {
        Context context = CymeriaApplication.instance;

        // status ordinal: 0 success, 1 retry, 2 error
        switch (pendingResult.status().ordinal()) {
            case 0:
                Log.v("MyApp", "Marketing Cloud init was successful");
                break;
            case 1:
                // On the retry status, only a location error or a messaging permission error is
                // logged, and any other cause logs nothing. For a location error,
                // GoogleApiAvailability turns the Play services status code into readable text.
                if (pendingResult.locationsError()) {
                    Log.w("MyApp", "Marketing Cloud init location error: " + com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(pendingResult.locationPlayServicesStatus()));
                } else if (pendingResult.messagingPermissionError()) {
                    Log.w("MyApp", "Marketing Cloud init messaging permission error");
                }
                break;
            case 2:
                // The error status logs the full status text along with the unrecoverable
                // exception as the throwable.
                Log.e("MyApp", String.format(
                        "Marketing Cloud failed to initialize.  Status: %s",
                        pendingResult), pendingResult.unrecoverableException());
                break;
        }


        String tag = MarketingCloudSdk.class.getSimpleName();
        // Runs after every completion, whatever the status, so SDK logging is on even when
        // initialization failed.
        MarketingCloudSdk.setLogLevel(3);
        MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());
    }

}
