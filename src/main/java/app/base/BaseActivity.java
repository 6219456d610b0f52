/*
 * Abstract base activity that locks portrait orientation, inflates the layout the subclass names,
 * and manages a shared loading dialog fragment, a step-progress alert dialog and toolbar
 * up-navigation. Between onStart and onStop it registers a ConnectivityReceiver for network and
 * Bluetooth broadcasts and points the receiver back at itself, so subclasses react by overriding
 * the two empty listener callbacks. A new receiver is made on each start and unregistered on stop,
 * so onStop relies on a matching onStart having run.
 */
package app.base;

import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cymeria.app.R;

import app.bootstrap.TranslationManager;
import app.ui.dialog.LoadingDialogFragment;
import app.ui.dialog2.AppDialogs;

public abstract class BaseActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {
    public AlertDialog alertDialog;
    public ConnectivityReceiver connectivityReceiver;
    public LoadingDialogFragment progressDialogFragment;
    public Toolbar toolbar;

    /**
     * Read once in onCreate and passed to setContentView, so it must name a valid layout.
     */
    public abstract int getLayoutId();

    @Override // app.base.ConnectivityReceiver.ConnectivityListener
    public void onBluetoothStateChanged(boolean isOn) {
    }

    @Override // app.base.ConnectivityReceiver.ConnectivityListener
    public void onConnectivityChanged(boolean isConnected) {
    }

    /**
     * The boxed argument is unboxed, so passing null throws; 0 is View.VISIBLE and 8 is View.GONE,
     * so hiding removes the button from layout.
     */
    public void setHelpButtonVisible(Boolean visible) {
        if (visible.booleanValue()) {
            findViewById(R.id.toolbar_help).setVisibility(0);
        } else {
            findViewById(R.id.toolbar_help).setVisibility(8);
        }
    }

    /**
     * Forwards straight to toggleProgressDialog with an empty wait text: true shows the loading
     * dialog, false hides it.
     */
    public void setNextEnabled(boolean enabled) {
        toggleProgressDialog(enabled, "");
    }

    /**
     * Does nothing once the activity is finishing; otherwise the fragment is built lazily, so a
     * hide call with no fragment builds an unadded one and then removes nothing.
     */
    public void toggleProgressDialog(boolean enable, String waitTime) {
        if (isFinishing()) {
            return;
        }
        if (this.progressDialogFragment == null) {
            this.progressDialogFragment = new LoadingDialogFragment();
        }
        if (enable) {
            LoadingDialogFragment loadingDialogFragment = this.progressDialogFragment;
            // The loading text is translated on every show, not once at creation.
            loadingDialogFragment.message = TranslationManager.instance.translateResId(R.string.loading);
            this.progressDialogFragment.waitMessage = waitTime;
            // The field keeps the shown fragment so a later hide call can remove it; an already
            // added fragment is not added twice.
            if (!this.progressDialogFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(this.progressDialogFragment, this.progressDialogFragment.getTag()).commit();
            }
        } else if (this.progressDialogFragment.isAdded()) {
            // Removal allows state loss, so hiding after the activity has saved its state does not
            // throw.
            getSupportFragmentManager().beginTransaction().remove(this.progressDialogFragment).commitAllowingStateLoss();
            // The field is cleared after removing, so the next show builds a fresh instance.
            this.progressDialogFragment = null;
        }
    }

    /**
     * The toolbar is looked up only while the field is null; if the layout has no R.id.toolbar,
     * each call retries the lookup and changes nothing.
     */
    public void setHomeAsUpEnabled(boolean enabled) {
        if (this.toolbar == null) {
            Toolbar findViewById = (Toolbar) findViewById(R.id.toolbar);
            this.toolbar = findViewById;
            if (findViewById != null) {
                setSupportActionBar(findViewById);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        if (this.toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate and before the layout is set.
        setRequestedOrientation(1);
        super.onCreate(savedInstanceState);
        Log.d("View", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseActivity:onCreate][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        setContentView(getLayoutId());
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        Log.d("View", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseActivity:onDestroy][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        super.onDestroy();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStart() {
        super.onStart();
        Log.d("View", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseActivity:onStart][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        this.connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(this.connectivityReceiver, filter);
        // The listener is set after registering; a broadcast arriving in between is ignored,
        // because the receiver returns while its listener is null.
        this.connectivityReceiver.activity = this;
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStop() {
        Log.d("View", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseActivity:onStop][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        // Clearing the listener first keeps a broadcast still being delivered from calling back
        // into a stopped activity.
        this.connectivityReceiver.activity = null;
        unregisterReceiver(this.connectivityReceiver);
        super.onStop();
    }

    /**
     * The dialog is created once, with the first call's title and step number; later calls only
     * show or dismiss it, so their titleRes and stepNumber are ignored.
     */
    public void updateStepProgress(boolean start, int titleRes, int stepNumber) {
        if (isFinishing()) {
            return;
        }
        if (this.alertDialog == null) {
            this.alertDialog = AppDialogs.createLoadingDialog(this, titleRes, stepNumber);
        }
        if (start) {
            this.alertDialog.show();
        } else {
            this.alertDialog.dismiss();
        }
    }
}
