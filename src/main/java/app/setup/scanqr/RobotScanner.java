/*
 * Drives the QR scan step of setup. start binds a ScanQrFragment host, resets the robot
 * repository, either shows the first-visit help or starts the camera, and changes the screen texts
 * in serial switch mode. stop disposes the running requests and drops the host. A scanned serial
 * flows from ScanBarcodeRunnable into fetchPelroZa, after a serial switch in that mode.
 * ScanDetailsConsumer then runs a Bluetooth search whose result goes to PelroZaConsumer or
 * NoRobotFoundConsumer. Errors go to ScanRetryConsumer and ScanErrorConsumer. start must run
 * first, because the scan path and its handlers read host and cast it to ScanQrFragment.
 */
package app.setup.scanqr;

import app.scan.LogUtils;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.cymeria.app.R;
import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomTextView;

import io.reactivex.disposables.Disposable;

import app.bootstrap.TranslationManager;
import app.bootstrap.prefs.AppPreferences;
import app.ui.dialog2.AppDialogs;
import app.scan.AppUtils;
import app.scan.BleScanner;
import app.scan.PermissionState;
import app.setup.robotsearch.RobotSearchFragment;
import app.ui.dialog2.EnterSerialDialog;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.Action.Click;
import app.analytics.screen.AnalyticsMetaDataSet.UserEmailBleRssiSet;
import app.analytics.screen.Screen.CodeNotSupported;

public class RobotScanner implements ScanPresenter {
    /**
     * Static, so it is shared by all instances; it mirrors the stored qr_help_shown flag as read
     * by the last call to start.
     */
    public static boolean helpShown = false;
    /**
     * Static because ScanBarcodeRunnable reads it through the class to choose between a serial
     * switch and a direct lookup.
     */
    public static boolean useSerialSwitch = false;
    public BleScanner bluetoothHelper = BleScanner.INSTANCE;
    /**
     * These subscription fields are held so that stop can dispose them. fetchPelroZa sets
     * scanSubscription, ScanDetailsConsumer sets lookupSubscription and ScanBarcodeRunnable sets
     * switchSubscription.
     */
    public Disposable detailsSubscription;
    public ScanHost host;
    public Disposable lookupSubscription;
    /**
     * Counts failed serial lookups. ScanRetryConsumer resets it to 0 on the third failure and
     * sends the user to robot search.
     */
    public int retryCount = 0;
    /**
     * Scan result passed to start. In serial switch mode its details supply the current motor unit
     * serial for the switch request, and it is also handed to EnterSerialDialog.
     */
    public BleRobotScanResult scanResult;
    public Disposable scanSubscription;
    public Disposable switchSubscription;

    public void start(ScanHost scanHost, boolean serialSwitch, BleRobotScanResult bleRobotScanResult) {
        this.host = scanHost;
        useSerialSwitch = serialSwitch;
        this.scanResult = bleRobotScanResult;
        // Releases the repository's connection and resets its state before a new robot is looked
        // up.
        RobotRepository.getInstance().releaseConnection();
        RobotRepository.getInstance().resetState();
        boolean helpAlreadyShown = AppPreferences.instance.preferences.getBoolean("qr_help_shown", false);
        helpShown = helpAlreadyShown;
        if (!helpAlreadyShown) {
            // First visit: show the scanning help dialog with an animation.
            ScanQrFragment fragment = (ScanQrFragment) scanHost;
            Context context = fragment.getContext();
            LottieAnimationView animationView = new LottieAnimationView(context);
            animationView.setAnimation("scanqr.json");
            // A repeat count of -1 makes the animation loop without end.
            animationView.setRepeatCount(-1);
            animationView.resumeAnimation();
            // Width -2 wraps the content. Height is 100 dp converted to pixels, for example 200 px
            // at density 2.0.
            animationView.setLayoutParams(new FrameLayout.LayoutParams(-2,
                    (int) (context.getResources().getDisplayMetrics().density * 100.0F)));
            LinearLayout layout = new LinearLayout(context);
            // Orientation 1 is vertical, so the animation sits above the subtitle.
            layout.setOrientation(1);
            CustomTextView subtitleView = new CustomTextView(context);
            subtitleView.setTextWithTranslation(R.string.qr_popup_subtitle);
            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.mayablue));
            // Gravity 1 centers the text horizontally.
            subtitleView.setGravity(1);
            subtitleView.setBold(false);
            // Width -1 matches the parent, and height -2 wraps the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_small_plus);
            // Side margins are three times the small padding. With a padding of 8 px, the subtitle
            // gets 24 px on the left and right and 8 px on top.
            int sideMargin = padding * 3;
            params.setMargins(sideMargin, padding, sideMargin, 0);
            subtitleView.setLayoutParams(params);
            layout.addView(animationView);
            layout.addView(subtitleView);
            // The dismiss listener is attached to the dialog returned here, so any dismissal
            // stores the flag and may start the camera.
            AppDialogs.showSimpleDialog(context, layout, R.string.helper_dialog_title, R.string.helper_dialog_body,
                    R.string.helper_dialog_text_got_it, null).setOnDismissListener(new QrHelpDismissListener(fragment));
            // On a first visit, QrHelpDismissListener starts the camera.
        }
        ScanQrFragment fragment = (ScanQrFragment) scanHost;
        if (helpAlreadyShown) {
            fragment.startCameraIfPermitted();
        }
        fragment.checkPermissions(true);
        // Without a network connection the user is offered a cancelable dialog whose settings
        // button opens system settings. start still carries on after showing it.
        if (!AppUtils.isNetworkAvailable(fragment.getContext())) {
            AppDialogs.showCancelableDialog(fragment.getContext(), null, R.string.no_internet_title, R.string.no_internet_message_first_time,
                    R.string.settings, true, new OpenSystemSettingsListener(fragment), null);
        }
        // Serial switch mode changes the instructions to ask for the robot's serial and makes them
        // bold (style 1). It shows the note (visibility 0 is VISIBLE) and relabels the search
        // nearby action as manual entry.
        if (serialSwitch) {
            TextView instructionView = fragment.instructionView;
            TranslationManager translationManager = TranslationManager.INSTANCE;
            instructionView.setText(translationManager.translateResId(Integer.valueOf(R.string.we_need_robot_serial_number_a)));
            fragment.instructionView.setTypeface(null, 1);
            fragment.noteView.setText(translationManager.translateResId(Integer.valueOf(R.string.we_need_robot_serial_number_b)));
            fragment.noteView.setVisibility(0);
            fragment.searchNearbyTextView.setText(translationManager.translateResId(Integer.valueOf(R.string.enter_manually)));
        }
    }

    /**
     * Logs the code-not-supported event with "ok" when the invalid serial dialog was confirmed and
     * "dismiss" otherwise.
     */
    public void trackScanResult(boolean confirmed) {
        AnalyticsManager.Companion.getInstance().trackEventWithMetaSet(new CodeNotSupported(), confirmed ? "ok" : "dismiss", new Click(), new UserEmailBleRssiSet());
    }

    /**
     * "Search nearby", or "enter manually" in serial switch mode, where the serial is typed into
     * EnterSerialDialog and a found robot opens the Bluetooth screen.
     */
    public void onSearchNearbyClicked() {
        ScanQrFragment fragment = (ScanQrFragment) host;
        // Without a bound fragment or a fragment host, the click is ignored.
        if (fragment == null || fragment.host == null) {
            return;
        }
        if (useSerialSwitch) {
            EnterSerialDialog dialog = new EnterSerialDialog();
            dialog.setScanResult(scanResult);
            dialog.setListener(new NavigationCallback(fragment));
            dialog.show(fragment.getParentFragmentManager(), EnterSerialDialog.class.getSimpleName());
        } else if (fragment.checkPermissions(true)) {
            fragment.host.navigateTo(RobotSearchFragment.class);
        }
    }

    /**
     * Location permission answer: granted goes on with the Bluetooth checks, a denial asks again,
     * and a denial that can't be asked again points at the app's settings.
     */
    public void handlePermissionResult(PermissionState state) {
        ScanQrFragment fragment = (ScanQrFragment) host;
        if (fragment == null) {
            return;
        }
        if (state == PermissionState.GRANTED) {
            fragment.checkPermissions(true);
        } else if (state == PermissionState.DENIED) {
            fragment.showPermissionSnackbar(new PermissionSnackbarPrompt.LocationPermissionPrompt());
        } else {
            // Every state other than GRANTED and DENIED, UNKNOWN included, ends here.
            fragment.showPermissionSnackbar(new PermissionSnackbarPrompt.SettingsPrompt());
        }
    }

    public int cameraPermissionState = PackageManager.PERMISSION_DENIED;

    public void setCameraPermissionState(int grantResult) {
        this.cameraPermissionState = grantResult;
    }

    /**
     * The screen is going away: every request still running is disposed and the host is dropped.
     */
    public void stop() {
        // Null fields belong to requests that were never started and are skipped.
        for (Disposable disposable : new Disposable[]{detailsSubscription, lookupSubscription, scanSubscription, switchSubscription}) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
        // Handlers that test host for null then drop results that arrive late.
        host = null;
    }

    /**
     * Fetches the details for a serial number. The result goes to ScanDetailsConsumer. Any error
     * goes to ScanRetryConsumer, which keeps the serial for the wrong robot screen.
     */
    public final void fetchPelroZa(String serialNumber) {
        LogUtils.logInfo(RobotScanner.class.getSimpleName(), "getPelroZaBySN");
        this.scanSubscription = RobotRepository.getInstance().getPelroZa(new ScanQRRequest(serialNumber))
                .subscribe(new ScanDetailsConsumer(this), new ScanRetryConsumer(this, serialNumber));
    }
}
