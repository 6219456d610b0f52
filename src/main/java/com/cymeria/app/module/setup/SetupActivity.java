/*
 * Runs the setup flow as a stack of fragments in the fragment_content container, under a toolbar
 * holding back, help, a step bar and a page title. onCreate binds the views, picks the first
 * screen from the EXTRA_FRAGMENT and EXTRA_FRAGMENT_BUNDLE extras or falls back to the QR scan
 * screen, subscribes to the user repository's reset subject and registers on the EventBus;
 * onDestroy undoes both. SetupHost navigation calls are either delegated to SetupNavigationKt
 * helpers or handled by startFragment, which names every back stack entry after the fragment
 * class. Connectivity, Bluetooth and robot disconnect events raise dialogs, and connectivity is
 * also forwarded to the current fragment.
 */
package com.cymeria.app.module.setup;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.widget.CustomTextView;
import com.cymeria.app.widget.SetupStepBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.scan.LogUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import app.user.profile.UserRepository;
import app.base.BaseActivity;
import app.base.ConnectivityReceiver.ConnectivityListener;
import app.setup.BluetoothStateListener;
import app.setup.ContactUsClickListener;
import app.setup.OpenSettingsListener;
import app.setup.SetupBackListener;
import app.setup.SetupHost;
import app.setup.SetupNavigateListener;
import app.setup.SetupNavigationKt;
import app.setup.SetupPermissionConsumer;
import app.setup.SetupStateListener;
import app.setup.robotsearch.RobotSearchFragment;
import app.setup.login.LoginFragment;
import app.setup.scanqr.ScanQrFragment;
import app.setup.wifi.connect.RobotConnectFragment;
import app.setup.wifi2.WifiSuccessFragment;
import app.robot.connect.BleScanFragment;
import app.signup.SignUpFragment;
import app.ui.status.LoadingFragment;
import app.scan.PermissionCallback;
import app.ui.dialog2.AppDialogs;
import app.bootstrap.events.SelectableItem;
import app.bootstrap.prefs.AppPreferences;

import org.greenrobot.eventbus.ThreadMode;

public class SetupActivity extends BaseActivity implements SetupHost {

    public FragmentManager fragmentManager;

    public Toolbar toolbar4;
    public AppCompatImageButton logoButton;


    public LinearLayout helpContainer;
    public AppBarLayout appBarLayout;

    /**
     * Simple class name compared with the current fragment in onBackPressed; hasPendingFragment
     * tracks whether it is set and is cleared once a match is handled.
     */
    public String pendingFragmentName;
    public boolean hasPendingFragment = false;

    public Disposable connectionSubscription;
    /**
     * True from onSaveInstanceState until the next onStart or onResume.
     */
    public boolean isStateSaved;
    public SetupStepBarView stepBar;
    public CustomTextView pageTitle;
    public AppCompatImageButton backButton;
    /**
     * These three hold the visibilities snapshotted by reconnect and reapplied by hideProgress.
     */
    public int helpVisibility;
    public int stepBarVisibility;
    public int titleVisibility;
    public boolean hasPendingState = false;

    /**
     * Kept so that a later enabled callback can dismiss the dialog raised while Bluetooth was off.
     */
    public Dialog bluetoothDialog;
    public Dialog internetDialog;

    @Override
    public void hideProgress() {
        // Restores the values captured by reconnect. If that was never called, all
        // three fields are 0, which equals View.VISIBLE.
        helpContainer.setVisibility(helpVisibility);
        stepBar.setVisibility(stepBarVisibility);
        pageTitle.setVisibility(titleVisibility);
    }

    @Override
    public void showProgress() {
        // Relaunches this activity as the only one in a fresh task, so the current setup stack is
        // discarded.
        Intent intent = new Intent(this, SetupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void setTitle(String pendingFragmentName) {
        // Only records the pending name for onBackPressed; passing null clears the pending state.
        this.hasPendingFragment = pendingFragmentName != null;
        this.pendingFragmentName = pendingFragmentName;
    }

    @Override
    public void updateProgress(int progressStep, int titleHeader) {
        stepBar.setStep(progressStep);
        pageTitle.setTextWithTranslation(titleHeader);
    }

    @Override
    public void onBluetoothStateChanged(boolean enable) {
        if (!enable) {
            // onRejected asks the system to turn Bluetooth on through ACTION_REQUEST_ENABLE;
            // onAccepted does nothing.
            bluetoothDialog = AppDialogs.showTwoButtonDialogWithIcon(this,
                    null,
                    R.string.no_ble_title,
                    R.string.no_ble_message,
                    R.string.cancel,
                    R.string.settings,
                    false,
                    new PermissionCallback() {
                        @Override
                        public void onAccepted() {
                        }

                        @Override
                        public void onRejected() {
                            Intent intentOpenBluetoothSettings = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(intentOpenBluetoothSettings);
                        }
                    }, new BluetoothStateListener(this));

            // Not cancelable, so back or an outside tap leaves it open; the enabled branch below
            // dismisses it.
            bluetoothDialog.setCancelable(false);
        } else {
            if (bluetoothDialog != null && bluetoothDialog.isShowing())
                bluetoothDialog.dismiss();
        }
    }

    @Override
    public void setStepBarVisible(boolean visible) {
        // Visibility follows the repository's isTemperatureRequested flag: GONE when it is set,
        // VISIBLE otherwise.
        stepBar.setVisibility(RobotRepository.getInstance()
                .isTemperatureRequested ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        pageTitle.setVisibility(RobotRepository.getInstance()
                .isTemperatureRequested ? View.GONE : View.VISIBLE);
    }

    @Override
    public void replaceFragment(Class fragmentClass, Bundle bundle, boolean changeTitle) {
        SetupNavigationKt.openScreenWithArgsAndFlag(this, fragmentClass, bundle, changeTitle);
    }

    @Override
    public void addFragment(Class fragmentClass, boolean backstack) {
        SetupNavigationKt.openScreenWithBackStack(this, fragmentClass, backstack);

    }

    @Override
    public void startFragment(Class fragmentClass, boolean addToBackStack,
                              boolean popStateSimilar,
                              Bundle bundle,
                              boolean isReplace) {
        // The back button is made visible for each fragment started this way.
        if (backButton != null) backButton.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = this.fragmentManager;
        try {
            // Requires a public no-argument constructor; any failure here or in the transaction is
            // caught and printed, leaving the current screen as it was.
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            if (bundle != null)
                fragment.setArguments(bundle);

            // Drop the top back stack entry first
            if (fragmentManager.getBackStackEntryCount() > 0 && addToBackStack)
                fragmentManager.popBackStack();

            // Pop back to an existing entry of the same fragment class
            if (popStateSimilar) {
                String tag = fragmentClass.getName();
                boolean fragmentPopped = false;

                //Check if exists similar
                for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
                    String backStackName = fragmentManager.getBackStackEntryAt(entry).getName();
                    if (tag.equals(backStackName)) {
                        fragmentPopped = true;
                        break;
                    }
                }

                //Pop if similar exists
                if (fragmentPopped)
                    fragmentManager.popBackStackImmediate(fragmentClass.getName(), 1);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (isReplace) {
                // Removes whatever fragment currently occupies the container in the same
                // transaction as the replace.
                transaction.remove(fragmentManager.findFragmentById(R.id.fragment_content));
            }
            // A back stack entry is added on every call; addToBackStack only controls the pop
            // above. The tag and entry name are both the class name, which the popStateSimilar
            // search relies on.
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
                    android.R.animator.fade_in, android.R.animator.fade_out)
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_content, fragment, fragmentClass.getName())
                    .addToBackStack(fragmentClass.getName())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startFragmentWithArgs(Class fragmentClass, boolean addToBackStack, boolean b, Bundle bundle) {
        SetupNavigationKt.openScreenFull(this, fragmentClass, addToBackStack, b, bundle);
    }

    @Override
    public void goBack() {
        // Leaves setup for HomeActivity in a cleared task, so back does not return here.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void popToFragment(Class fragmentClass) {
        SetupNavigationKt.openScreen(this, fragmentClass);
    }

    @Override
    public void finishSetup() {
        // showRetry hides the bar with INVISIBLE, which keeps its space in the layout; this makes
        // it visible again.
        appBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void startFragmentWithBundle(Class fragmentClass, Bundle args) {
        SetupNavigationKt.openScreenWithArgs(this, fragmentClass, args);
    }

    public Fragment getCurrentFragment() {
        // May be null when the container is empty.
        Fragment fragment = this.fragmentManager.findFragmentById(R.id.fragment_content);
        LogUtils.logInfo(this, "CurrentFragment " + fragment);
        return fragment;
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // The dialog is raised only when offline and the user is not on a first run; any other
        // call dismisses an existing one.
        if (!isConnected && !UserRepository.instance.isFirstTime()) {
            internetDialog = AppDialogs.showCancelableDialog(
                    this,
                    null,
                    R.string.no_internet_title,
                    R.string.no_internet_message_first_time,
                    R.string.settings,
                    true,
                    new OpenSettingsListener(this),
                    null);
        } else {
            if (internetDialog != null) internetDialog.dismiss();

        }
        // Forwarded whether or not a dialog was shown, but only when the current fragment
        // implements ConnectivityListener.
        if (getCurrentFragment() instanceof ConnectivityListener) {
            ((ConnectivityListener) getCurrentFragment()).onConnectivityChanged(isConnected);
        }
    }

    @Override
    public void showRetry() {
        appBarLayout.setVisibility(View.INVISIBLE);
    }

    public void navigateToSetupFragment() {
        // Pops the top entry and any existing RobotSearchFragment entry before adding a fresh one.
        startFragment(RobotSearchFragment.class, true, true, null, false);
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        helpContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reconnect() {
        // Snapshot restored later by hideProgress.
        helpVisibility = helpContainer.getVisibility();
        stepBarVisibility = stepBar.getVisibility();
        titleVisibility = pageTitle.getVisibility();
    }

    @Override
    public void setHomeButtonVisible(boolean visible) {
        // The toolbar may not provide this button, so the call is ignored when it is null.
        if (backButton == null) return;
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // With the Wi-Fi-changed preference set, back switches the robot to cloud communication
        // and restarts HomeActivity in a cleared task with the wifiChanged extra, skipping all
        // fragment handling.
        if (AppPreferences.instance.isWifiChanged()) {
            RobotRepository.getInstance().connectionState.changeCommunicationType(CommunicationType.CLOUD);
            //navigate to homeActivity
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("wifiChanged", true);
            startActivity(intent);
            finish();
            return;
        }
        // getSupportFragmentManager is the same manager stored in fragmentManager. With a single
        // entry showing LoginFragment, back opens SignUpFragment in place of the login screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_content)
                    instanceof LoginFragment) {
                LogUtils.logInfo(this, "NAVIGATE TO UserLoginFragment");
                startFragment(SignUpFragment.class, false, false, null, true);
                return;
            } else super.onBackPressed();
        }
        if (fragmentManager.findFragmentById(R.id.fragment_content) != null) {
            String currentFragment = fragmentManager.findFragmentById(R.id.fragment_content).getClass().getSimpleName();
            // E.g. after setTitle("WifiSuccessFragment"), back on that screen clears the flag and
            // opens ScanQrFragment, popping any earlier ScanQrFragment entry.
            if (hasPendingFragment && pendingFragmentName != null) {
                if (pendingFragmentName.equals(currentFragment)) {
                    hasPendingFragment = false;
                    startFragment(ScanQrFragment.class, false, true, null, false);
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.isStateSaved = false;

        // Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Init fields
        this.fragmentManager = getSupportFragmentManager();

        pageTitle = findViewById(R.id.page_title);
        stepBar = findViewById(R.id.step_container);
        toolbar4 = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        // Back, help and logo views are looked up inside the toolbar, not the whole layout.
        backButton = toolbar4.findViewById(R.id.toolbar_arrow);

        helpContainer = toolbar4.findViewById(R.id.toolbar_help);

        logoButton = toolbar4.findViewById(R.id.toolbar_logo_tech);
        backButton.setOnClickListener(new SetupBackListener(this));
        helpContainer.setOnClickListener(new ContactUsClickListener(this));

        logoButton.setVisibility(View.GONE);
        View logoArrow = toolbar4.findViewById(R.id.toolbar_logo_arrow_space);
        logoArrow.setVisibility(View.GONE);

        // Start state: help hidden with GONE, back button INVISIBLE, step bar and title VISIBLE.
        setBottomBarVisible(false);
        setHomeButtonVisible(false);
        toolbar4.setVisibility(View.VISIBLE);

        stepBar.setVisibility(View.VISIBLE);
        pageTitle.setVisibility(View.VISIBLE);


        // Navigate to first fragment selected or from intent extras
        if (getIntent() == null || getIntent().getExtras() == null ||
                !getIntent().getExtras().containsKey("EXTRA_FRAGMENT")) {
            //Navigate to the scanQr
            LogUtils.logInfo(this, "@@ navigate qr scanner");
            popToFragment(ScanQrFragment.class);
        } else {
            Bundle extras = getIntent().getExtras();
            // EXTRA_FRAGMENT must hold a Fragment class stored as Serializable; with an argument
            // bundle the screen opens with those arguments, otherwise through popToFragment.
            Bundle fragmentArguments = getIntent().getExtras().getBundle("EXTRA_FRAGMENT_BUNDLE");
            if (fragmentArguments == null) {
                popToFragment((Class) extras.getSerializable("EXTRA_FRAGMENT"));
            } else {
                startFragmentWithBundle((Class) extras.getSerializable("EXTRA_FRAGMENT"), fragmentArguments);
            }
        }

        // Any earlier subscription is disposed before subscribing again, so only one consumer
        // receives reset events.
        if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
            connectionSubscription.dispose();
        }
        connectionSubscription = null;
        // Reset events are observed on the main thread and handled by a SetupPermissionConsumer
        // bound to this activity.
        connectionSubscription = UserRepository.instance.resetSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetupPermissionConsumer(this));

        // Registration lets onRobotEvent receive posted SelectableItem events; it is undone in
        // onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        dynamicLinks.getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Get deep link from result (may be null if no link is found)
                        PendingDynamicLinkData dynamicLinkData = (PendingDynamicLinkData) result;
                        if (dynamicLinkData != null) {
                            dynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancel pending observable
        if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
            connectionSubscription.dispose();
        }
        connectionSubscription = null;

        // Unregistering pairs with the registration in onCreate; without it the bus would keep
        // delivering events to this destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reset in onStart, so the flag is false whenever the activity is visible again.
        this.isStateSaved = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRobotEvent(SelectableItem item) {
        // Only an item with id 100, not selected and labelled "DEFAULT" is treated as a lost
        // connection; all other events are ignored.
        if (item.id == 100 && !item.selected &&
                item.label.equals("DEFAULT")) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_content);

            Log.d("SetupActivity", "Connection lost fragment = " +
                    fragment.getClass().getSimpleName() +
                    " getCommunicationType = " +
                    RobotRepository.getInstance().getCommunicationType());
            // No dialog is shown while the search, scan, Wi-Fi success or loading screens are
            // displayed.
            if (!(fragment instanceof BleScanFragment)
                    && !(fragment instanceof RobotSearchFragment)
                    && !(fragment instanceof ScanQrFragment)
                    && !(fragment instanceof WifiSuccessFragment)
                    && !(fragment instanceof LoadingFragment)) {
                // On the connect screen with cloud communication the event is only logged.
                if (fragment instanceof RobotConnectFragment &&
                        RobotRepository.getInstance().isCloudCommunication()) {
                    Log.d("SetupActivity", "BLE disconnected isCloudCommunicationType = " +
                            RobotRepository.getInstance().isCloudCommunication()
                            + " fragment = " + fragment.getClass().getSimpleName());
                } else if (isFinishing()) {

                } else {
                    // Cloud communication does not depend on the Bluetooth link, so no dialog is
                    // shown.
                    if (RobotRepository.getInstance().isCloudCommunication()) {
                        return;
                    }
                    // Both listeners receive this activity and handle the dialog's outcome.
                    AppDialogs.showDialogWithCallback(this,
                            null,
                            R.string.bluetooth_connection_lost_title,
                            R.string.bluetooth_connection_lost_message,
                            R.string.ok,
                            new SetupNavigateListener(this),
                            new SetupStateListener(this));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Marks that state has been saved; onStart and onResume set it back to false.
        isStateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStateSaved = false;
    }
}
