/*
 * Shows a Wi-Fi connection failure screen whose title, description and troubleshooting question
 * and answer are picked from the error key passed in the EXTRA_WIFI_ERROR extra. onCreate maps the
 * key to text and wires the retry, contact and troubleshooting buttons, and the troubleshooting
 * listener receives the chosen TroubleShootingData. Without the extra, the activity finishes at
 * once with RESULT_OK. A back press goes through returnTryAgainResult, which finishes with a
 * result naming WifiInfoFragment, a try-again marker and the same error key. wifiError is the
 * state shared between onCreate and that result.
 */
package com.cymeria.app.module.setup.wifi.wificonnecting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.widget.CustomTextView;

import app.base.BaseActivity;
import app.setup.wifi.connect.ContactUsClickListener;
import app.setup.wifi.connect.RetryClickListener;
import app.setup.wifi.connect.TroubleshootHelpClickListener;
import app.setup.wifi.WifiInfoFragment;
import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;

public class WifiConnectingFailedActivity extends BaseActivity {

    /**
     * Set from the intent in onCreate, so it becomes null when the extra is missing;
     * returnTryAgainResult echoes it back to the caller.
     */
    public String wifiError = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_connection_failed;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomTextView mainTitleTV = findViewById(R.id.fragment_wifi_connection_customTextView);
        CustomTextView mainDescTV = findViewById(R.id.fragment_wifi_connection_customTextView2);

        TroubleShootingData data;

        CustomTextView finishSetupLater = findViewById(R.id.fragment_wifi_connection_error_later);
        // The finish-later option is disabled and greyed here, so it cannot be used from this
        // screen.
        finishSetupLater.setEnabled(false);
        finishSetupLater.setTextColor(ContextCompat.getColor(WifiConnectingFailedActivity.this,R.color.grey));

        // Keys are matched exactly and case-sensitively; note that "INCORRECT WIFI PASSWORD" uses
        // spaces where the other keys use underscores.
        wifiError = getIntent().getStringExtra("EXTRA_WIFI_ERROR");
        if (wifiError != null) {
            switch (wifiError) {
                case "CONNECTING_FAILED":
                    data = new TroubleShootingData(R.string.benefit_of_wifi_q, R.string.benefit_of_wifi_a);
                    mainTitleTV.setTextWithTranslation(R.string.connection_failed);
                    mainDescTV.setTextWithTranslation(R.string.connection_failed_description);
                    break;
                case "NO_SIGNAL":
                    data = new TroubleShootingData(R.string.wi_fi_not_in_range, R.string.wi_fi_not_in_range_a);
                    mainTitleTV.setTextWithTranslation(R.string.wi_fi_not_in_range);
                    mainDescTV.setTextWithTranslation(R.string.problem_with_process);
                    break;
                case "INCORRECT WIFI PASSWORD":
                    data = new TroubleShootingData(R.string.incorrect_password_q, R.string.incorrect_password_a);
                    mainTitleTV.setTextWithTranslation(R.string.incorrect_wifi_password);
                    mainDescTV.setTextWithTranslation(R.string.problem_with_process);
                    break;
                case "CLOUD_CONNECTION_FAILED":
                    data = new TroubleShootingData(R.string.connection_to_cloud_failed_q, R.string.connection_to_cloud_failed_a);
                    mainTitleTV.setTextWithTranslation(R.string.cloud_connection_failed);
                    mainDescTV.setTextWithTranslation(R.string.pws_cloud_connection_failed);
                    break;
                // An unrecognised key gets the generic connection-failed title with the
                // incorrect-password troubleshooting entry, so data is assigned on every branch
                // before the listener below uses it.
                default:
                    data = new TroubleShootingData(R.string.incorrect_password_q, R.string.incorrect_password_a);
                    mainTitleTV.setTextWithTranslation(R.string.connection_failed);
                    mainDescTV.setTextWithTranslation(R.string.connection_failed_description);
                    break;
            }

            // Buttons are wired only when an error was supplied, because the else branch finishes
            // the activity instead.
            final View tryAgainButton = findViewById(R.id.fragment_wifi_connection_button3);
            tryAgainButton.setOnClickListener(new RetryClickListener(WifiConnectingFailedActivity.this));

            final View contactButton = findViewById(R.id.fragment_wifi_connection_button2);
            contactButton.setOnClickListener(new ContactUsClickListener(WifiConnectingFailedActivity.this));

            final View troubleshooting = findViewById(R.id.fragment_wifi_connection_troubleshooting);
            troubleshooting.setOnClickListener(new TroubleshootHelpClickListener(WifiConnectingFailedActivity.this,data));
        }else {
            // With no error there is nothing to show, so the caller gets RESULT_OK with an empty
            // intent.
            setResult(RESULT_OK, new Intent());
            finish();
        }




    }

    @Override
    public void onBackPressed() {
        // Back is reported as a try-again result rather than as a cancel.
        returnTryAgainResult();
    }

    /**
     * Puts EXTRA_FRAGMENT = WifiInfoFragment class, EXTRA_RESULT = "EXTRA_RESULT_TRY_AGAIN" and
     * the current wifiError on the result intent, sets CLEAR_TOP and SINGLE_TOP flags on it, and
     * finishes.
     */
    public void returnTryAgainResult() {
        Intent mIntent = new Intent();
        setResult(RESULT_OK, mIntent);
        mIntent.putExtra("EXTRA_FRAGMENT", WifiInfoFragment.class);
        mIntent.putExtra("EXTRA_RESULT", "EXTRA_RESULT_TRY_AGAIN");
        mIntent.putExtra("EXTRA_WIFI_ERROR", wifiError);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();

    }


    // Tracks the analytics screen that belongs to the given wifi error; unknown errors are not tracked.
    public final void sendErrorEvent(String wifiError, String deviceType, Action action) {
        Screen screen = null;
        // Switching on a null String throws NullPointerException, so callers must pass a non-null
        // key. For example, "INCORRECT WIFI PASSWORD" and "CONNECTING_FAILED" both map to the
        // ConnectToWifiFailed screen.
        switch (wifiError) {
            case "NO_SIGNAL":
                screen = new Screen.WifiNotInRange();
                break;
            case "INCORRECT WIFI PASSWORD":
            case "CONNECTING_FAILED":
                screen = new Screen.ConnectToWifiFailed();
                break;
            case "CLOUD_CONNECTION_FAILED":
                screen = new Screen.ConnectionToCloudFailed();
                break;
        }
        if (screen != null) {
            // Each tracked event gets a fresh RobotMetaDataSet, passed along with the device type
            // and action.
            AnalyticsMetaDataSet pool = new AnalyticsMetaDataSet.RobotMetaDataSet();
            AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(
                    screen, deviceType, action,pool);
        }
    }




    @Override
    public void onPause(){
        // Passing zero for both animations removes the transition while this screen is being left.
        overridePendingTransition(0,0);
        super.onPause();
    }
}
