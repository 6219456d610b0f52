/*
 * Shows the terms screen, where the user opens the terms of service or privacy policy and accepts
 * them. onCreate reads the toolBarVisibility extra, which decides whether the toolbar shows and
 * which terms text variant appears. It hides the accept button once terms are accepted. Every
 * click needs network: accepting stores the accepted_terms flag and opens SetupActivity on the
 * sign-up fragment. The two links open TermsWebViewActivity for result with request code 1111, and
 * the returned toolbar flag is re-applied in onActivityResult. onConnectivityChanged keeps at most
 * one no-internet dialog, and the ModelHolder presenter points back at this activity until
 * onDestroy clears it.
 */
package com.cymeria.app.module.terms;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.cymeria.app.R;
import com.cymeria.app.data.model.user.User;
import com.cymeria.app.data.remote.server.request.LocationRequest;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.terms.webview.TermsWebViewActivity;
import com.cymeria.app.widget.CustomTextView;

import app.user.profile.UserRepository;
import app.base.BaseActivity;
import app.signup.SignUpFragment;
import app.model.BackClickListener;
import app.model.ModelHolder;
import app.model.ModelState;
import app.model.OpenSettingsButtonListener;
import app.model.OpenSettingsClickListener;
import app.scan.AppUtils;
import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Screen;
import app.ui.dialog2.AppDialogs;

public class TermsActivity extends BaseActivity implements ModelState, View.OnClickListener {

    /**
     * The current no-internet dialog or null; it is assigned in onConnectivityChanged and onClick
     * and dismissed in onDestroy.
     */
    public Dialog noInternetDialog;
    public ModelHolder presenter;
    public AppCompatButton acceptButton;
    public CustomTextView termsText;

    /**
     * Comes from the toolBarVisibility extra. True shows the toolbar and the settings variant of
     * the terms text.
     */
    public Boolean toolBarVisible = false;
    public LinearLayout toolbar5;

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (!connected){
            // The null check keeps repeated disconnect callbacks from stacking a second dialog on
            // top of the first.
            if (this.noInternetDialog == null) {
                this.noInternetDialog = AppDialogs.showCancelableDialog(this, null, R.string.no_internet_title, R.string.no_internet_message_first_time, R.string.settings, true, new OpenSettingsClickListener(this), null);
            }
        }else {
            // On reconnect, the dialog is dismissed and the field cleared only if it is still
            // showing, so a later disconnect can create a new one.
            Dialog d1 = this.noInternetDialog;
            if (d1 != null && d1.isShowing()) {
                d1.dismiss();
                this.noInternetDialog = null;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_terms;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result or missing data closes this screen as well, through onBackPressed.
        if (resultCode != RESULT_OK || data == null){
            onBackPressed();
            return;
        }
        // Falls back to this screen's own flag when the extra is absent. True gives VISIBLE and
        // terms_text_setting; false gives INVISIBLE and terms_text.
        boolean visible = data.getBooleanExtra("TOOLBAR_VISIBILITY", toolBarVisible);
        toolbar5.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        termsText.setTextWithTranslation(visible ? R.string.terms_text_setting : R.string.terms_text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView termLabel = findViewById(R.id.terms_label);
        TextView privacyTV = findViewById(R.id.privacy_policyTV);
        termsText = findViewById(R.id.terms_text);
        acceptButton = findViewById(R.id.accept_terms_btn);
        toolbar5 = findViewById(R.id.toolbar);
        termLabel.setOnClickListener(this);
        privacyTV.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("toolBarVisibility")) {
            toolBarVisible = getIntent().getExtras().getBoolean("toolBarVisibility", false);
        }
        // INVISIBLE, not GONE, so the toolbar keeps its space in the layout when hidden.
        toolbar5.setVisibility(this.toolBarVisible ? View.VISIBLE : View.INVISIBLE);
        View layout = toolbar5.findViewById(R.id.toolbar_arrow);
        layout.setOnClickListener(new BackClickListener(this));

        if (AppUtils.isDefaultAppName()){
            toolbar5.findViewById(R.id.toolbar_logo_tech).setVisibility(View.GONE);
            toolbar5.findViewById(R.id.toolbar_logo_arrow_space).setVisibility(View.GONE);
        }
        setHelpButtonVisible(false);

        // The presenter holds this activity as its state; onRequestPermissionsResult reads it back
        // and casts it to TermsActivity.
        this.presenter = new ModelHolder();
        this.presenter.state = this;
        boolean acceptTerms = UserRepository.instance.hasAcceptedTerms();
        // Users who have already accepted see the text without the accept button.
        acceptButton.setVisibility(acceptTerms ? View.GONE : View.VISIBLE);
        termsText.setTextWithTranslation(this.toolBarVisible ? R.string.terms_text_setting : R.string.terms_text);

    }



    @Override
    public void onClick(View v) {
        // When offline, a click only shows the dialog. Unlike onConnectivityChanged, it creates a
        // new dialog on every click and overwrites the field reference.
        if (!AppUtils.isNetworkAvailable(this)) {
            this.noInternetDialog = AppDialogs.showCancelableDialog(this, null, R.string.no_internet_title, R.string.no_internet_message_first_time, R.string.settings, true, new OpenSettingsButtonListener(this), null);
        }else {
            switch (v.getId()) {
                case R.id.accept_terms_btn:
                    // mask 2: the label argument takes its default value
                    AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.Toc(), null, new Action.Accept(), null);
                    // apply() writes the accepted_terms flag to preferences asynchronously, after
                    // which the setup flow starts.
                    UserRepository.instance.preferences.preferences.edit().putBoolean("accepted_terms", true).apply();
                    Intent intent  = new Intent(this, SetupActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT", SignUpFragment.class);
                    startActivity(intent);
                    // Finishing keeps back navigation from setup returning to the terms screen.
                    finish();
                    break;
                case R.id.terms_label:
                    AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.Toc(),"terms", new Action.Click(), null);
                    Intent mIntent = new Intent(this, TermsWebViewActivity.class);
                    // TermsWebViewActivity shows the privacy page only for the exact value
                    // "Privacy policy" and the terms page for anything else. The toolbar flag is
                    // passed so it can come back in the result.
                    mIntent.putExtra("privacyTerms", "terms");
                    mIntent.putExtra("toolBarVisibility", toolBarVisible);
                    startActivityForResult(mIntent, 1111);
                    break;
                case R.id.privacy_policyTV:
                    AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new Screen.Toc(),"privacy", new Action.Click(), null);
                    Intent mIntent1 = new Intent(this, TermsWebViewActivity.class);
                    mIntent1.putExtra("privacyTerms", "Privacy policy");
                    mIntent1.putExtra("toolBarVisibility", toolBarVisible);
                    startActivityForResult(mIntent1, 1111);
            }
        }


    }

    @Override
    public void onDestroy() {
        Dialog dialog = this.noInternetDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Clears the presenter's reference so it no longer points at a destroyed activity.
        this.presenter.state = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        // Home is handled through onBackPressed, and the superclass is still consulted for the
        // return value.
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 10 is handled. An empty grant array, as from an interrupted request,
        // is ignored.
        if (requestCode == 10) {
            if (grantResults.length == 0) return;
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            ModelState state = this.presenter.state;
            if (granted && state != null) {
                TermsActivity activity = (TermsActivity)state;
                double[] coords = AppUtils.getLocationCoords(activity);
                // Location is sent only when both coordinates are nonzero, so (51.5, 0.0) is
                // skipped just like (0.0, 0.0). It is sent with the signed-in user's email; with
                // no user, nothing is sent.
                if (!(coords[0] == 0.0D) && !(coords[1] == 0.0D)) {
                    UserRepository repository = UserRepository.instance;
                    User user = repository.user;
                    if (user != null) {
                        repository.updateLocation(new LocationRequest(user.getEmail(), String.valueOf(coords[0]), String.valueOf(coords[1])));
                    }
                }
            }
        }

    }
}
