/*
 * Loads the terms of service or privacy policy from the server and shows it in a web view titled
 * from the privacyTerms extra. onCreate makes this activity the RemoteRequest's result, shows a
 * loading state, and subscribes to the content request with TermsLoadConsumer and
 * TermsErrorConsumer bound to that RemoteRequest. onDestroy disposes the subscription and clears
 * the result so no late callback reaches the finished activity. Back, whether from the device or
 * the toolbar home button, finishes with RESULT_OK and the toolbar flag received at launch.
 */
package com.cymeria.app.module.terms.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.appcompat.widget.Toolbar;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.CymeriaSchedulers;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.TermsRequest;
import com.cymeria.app.widget.CustomTextView;
import com.cymeria.app.widget.ObservableWebView;

import io.reactivex.disposables.Disposable;

import app.bootstrap.prefs.AppPreferences;
import app.base.BaseActivity;
import app.model.remote.RemoteRequest;
import app.model.remote.RemoteResult;
import app.model.remote.TermsErrorConsumer;
import app.model.remote.TermsLoadConsumer;
import app.scan.HorizontalLockTouchListener;

public class TermsWebViewActivity extends BaseActivity implements RemoteResult {

    public RemoteRequest presenter;
    public String contentType;
    public static final int defaultResultCode = 0;
    public Toolbar toolbar6;
    public CustomTextView toolbarTitle;
    public ObservableWebView webView;
    public Boolean toolBarVisibility = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_terms_webview;
    }


    @Override
    public void onBackPressed() {
        // Returns -1 (RESULT_OK) with TOOLBAR_VISIBILITY so TermsActivity can restore its toolbar.
        // TermsActivity closes itself on any other result.
        Intent mIntent = new Intent();
        mIntent.putExtra("TOOLBAR_VISIBILITY", toolBarVisibility);
        setResult(-1, mIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        contentType = intent.getStringExtra("privacyTerms");
        toolBarVisibility = intent.getBooleanExtra("toolBarVisibility", false);

        toolbar6 = findViewById(R.id.toolbar);
        toolbarTitle = toolbar6.findViewById(R.id.toolbar_terms_title);
        // contentType must be non-null, because a missing extra makes equals throw. Only the exact
        // string "Privacy policy" selects the privacy title.
        if (contentType.equals("Privacy policy")){
            toolbarTitle.setTextWithTranslation(R.string.privacy_policy);
        }else {
            toolbarTitle.setTextWithTranslation(R.string.terms_of_service);
        }
        setHomeAsUpEnabled(true);
        webView = findViewById(R.id.terms_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setOnTouchListener(new HorizontalLockTouchListener());



        this.presenter = new RemoteRequest();
        RemoteRequest remoteRequest = this.presenter;
        String content = contentType;

        remoteRequest.result = this;
        // The loading state is shown before the request starts; the consumers bound to the
        // RemoteRequest receive the outcome.
        updateStepProgress(true, R.string.loading, R.string.please_wait);

        if (remoteRequest.result != null) {
            // goes to the terms-load-consumer after it loads the terms
            TermsRequest termsRequest = new TermsRequest(AppPreferences.instance.getAppLanguage(), content);
            remoteRequest.subscription = RemoteDataSource.Companion.getInstance().getCymeriaApi().getContent(termsRequest).compose(CymeriaSchedulers.INSTANCE.applyCymeriaTransformer(15L, 1L)).retry(1L).subscribe(new TermsLoadConsumer(remoteRequest), new TermsErrorConsumer(remoteRequest));
        }

    }

    @Override
    public void onDestroy() {
        // The subscription is disposed before the result is cleared, so neither consumer can reach
        // this activity afterwards.
        RemoteRequest remoteRequest = this.presenter;
        Disposable subscription = remoteRequest.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
        remoteRequest.result = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        // Returns true for every item, so the superclass never handles menu selections here.
        return true;
    }
}
