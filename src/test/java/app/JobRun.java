package app;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

import app.bootstrap.TranslationManager;
import app.robot.connect.BleScanFragment;
import app.user.profile.UserRepository;
import com.cymeria.app.data.remote.robotnetwork.ble.BleService;
import com.cymeria.app.data.remote.server.CymeriaApi;
import com.cymeria.app.data.NoNetworkAccessObserver;
import com.cymeria.app.data.remote.server.RemoteDataSource;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.remote.server.request.SignUpRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;
import stubs.robot.RobotStandIn;
import stubs.server.CymeriaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: one server replacement for the run, the app pointed at it with its
 * translations loaded (the screens show translated texts only), a screen opened in an activity the
 * way the app opens it, and waiting while the app's requests run on Rx's io threads.
 */
public final class JobRun {

    private static CymeriaServer server;
    private static final long[] scanStarts = new long[5];
    private static int nextScan;
    private static BleService bleService;
    private static RobotStandIn robot;
    private static Application robotApp;
    private static BluetoothDevice robotDevice;
    private static BluetoothGattServer linkedServer;
    private static final List<BluetoothGatt> linkedGatts = new ArrayList<>();

    private JobRun() {
    }

    public static CymeriaServer server() throws Exception {
        if (server == null) {
            server = new CymeriaServer().start(0);
        }
        // another test class may have pointed the app elsewhere or cleared the translations
        RemoteDataSource.setBaseUrl(server.url());
        // the app's internet check reaches this machine, not the public address it names
        NoNetworkAccessObserver.INSTANCE.setProbeAddress(server.url().replaceAll("^http://|/$", ""));
        TranslationManager.resources = RuntimeEnvironment.getApplication().getResources();
        TranslationManager.INSTANCE.translationData = null;
        TranslationManager.INSTANCE.fetchTranslations().subscribe();
        settle(() -> TranslationManager.INSTANCE.translationData != null);
        return server;
    }

    /**
     * The phone as the set-up screens need it: Bluetooth LE hardware, location granted and on, Bluetooth on, and the
     * system binding the app's BLE service when asked (Robolectric binds no service by itself).
     */
    public static void phoneReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the phone starts at most five Bluetooth scans in 30 seconds (the BLE library reads the real clock)
        long wait = scanStarts[nextScan] + 30_100 - Instant.now().toEpochMilli();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        scanStarts[nextScan] = Instant.now().toEpochMilli();
        nextScan = (nextScan + 1) % scanStarts.length;
        Intent bind = new Intent(app, BleService.class);
        bleService = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, BleService.class),
                bleService.onBind(bind));
        robot = null;
    }

    /** The phone on the home Wi-Fi of the given name. */
    public static void phoneOnWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /**
     * Puts the robot stand-in within Bluetooth range (after {@link #phoneReady}): the phone's scans
     * find it by its advertised name, and {@link #radio} carries the link to it (to the last one placed).
     */
    public static BluetoothDevice robotInRange(RobotStandIn standIn) {
        robot = standIn;
        robotApp = RuntimeEnvironment.getApplication();
        // its address: the six bytes it advertises, so that each robot in range is a device of its own
        robotDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(standIn.advertisedName().replaceAll("(..)(?!$)", "$1:"));
        // what it advertises (its complete local name), found by each Bluetooth scan the app starts
        byte[] name = standIn.advertisedName().getBytes(StandardCharsets.US_ASCII);
        byte[] advertisement = new byte[name.length + 2];
        advertisement[0] = (byte) (name.length + 1);
        advertisement[1] = 0x09;
        System.arraycopy(name, 0, advertisement, 2, name.length);
        shadowOf(robotDevice).setName(standIn.advertisedName());
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(robotDevice, ScanRecord.parseFromBytes(advertisement), -60, System.nanoTime()));
        linkedServer = null;
        linkedGatts.clear();
        return robotDevice;
    }

    /**
     * One turn of the phone's radio between the app's BLE service and the robot stand-in: the
     * app's GATT server reports its chat service added and the robot joins it, each client the app
     * opens to the robot connects and finds the chat service (or fails, when the robot fails connects), and a packet the app notified
     * through its server gets the robot's answer as a notification on the client (with no packet,
     * a packet the robot sends unasked).
     */
    public static void radio() {
        if (robot == null || robotApp != RuntimeEnvironment.getApplication()) return; // placed by an earlier test
        BluetoothGattServer server = field(bleService, "mGattServer");
        if (server != null && server != linkedServer && server.getService(RobotStandIn.CHAT_SERVICE) != null) {
            linkedServer = server;
            shadowOf(server).getGattServerCallback().onServiceAdded(BluetoothGatt.GATT_SUCCESS, server.getService(RobotStandIn.CHAT_SERVICE));
            shadowOf(server).notifyConnection(robotDevice);
        }
        for (BluetoothGatt gatt : shadowOf(robotDevice).getBluetoothGatts()) {
            if (linkedGatts.contains(gatt)) continue;
            linkedGatts.add(gatt);
            if (robot.failsConnect) {
                shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
                continue;
            }
            BluetoothGattService chat = new BluetoothGattService(RobotStandIn.CHAT_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(RobotStandIn.CHAT_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            chat.addCharacteristic(characteristic);
            shadowOf(gatt).addDiscoverableService(chat);
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
            shadowOf(gatt).notifyConnection(robotDevice.getAddress());
        }
        if (linkedServer == null || linkedGatts.isEmpty() || linkedServer.getService(RobotStandIn.CHAT_SERVICE) == null) return;
        BluetoothGattCharacteristic out = linkedServer.getService(RobotStandIn.CHAT_SERVICE).getCharacteristic(RobotStandIn.CHAT_CHARACTERISTIC);
        byte[] packet = out.getValue();
        BluetoothGatt gatt = linkedGatts.get(linkedGatts.size() - 1);
        if (gatt.getService(RobotStandIn.CHAT_SERVICE) == null) return;
        if (packet != null) out.setValue((byte[]) null);
        // with nothing to answer, what the robot tells unasked
        String answer = packet == null ? robot.notification() : robot.answer(new String(packet, StandardCharsets.UTF_8));
        if (answer != null) robotSends(answer);
    }

    /** A packet the robot sends over the link (an answer, or a notification of its own) reaches the app's client. */
    public static void robotSends(String packet) {
        BluetoothGatt gatt = linkedGatts.get(linkedGatts.size() - 1);
        BluetoothGattCharacteristic in = gatt.getService(RobotStandIn.CHAT_SERVICE).getCharacteristic(RobotStandIn.CHAT_CHARACTERISTIC);
        in.setValue(packet.getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, in);
    }

    /**
     * A first-time user signed up with the e-mail, whose robot R10000AA01 has the stand-in as its
     * Bluetooth side, put in range (after {@link #phoneReady}); set-up opened at the Bluetooth step.
     */
    public static SetupActivity bluetoothStep(RobotStandIn standIn, String email) throws Exception {
        String address = robotInRange(standIn).getAddress();
        signedUp(email);
        RobotRepository.getInstance().robot.insertRobotResponse(api().getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst());
        RobotRepository.getInstance().robot.setBluetoothDeviceAddress(address);
        return setup(BleScanFragment.class);
    }

    /** A first-time user signed up with the e-mail, as set-up's sign-up leaves the app. */
    public static void signedUp(String email) {
        UserRepository.instance.user = api().signUp(new SignUpRequest(email, "Ann", "Lee",
                "secret1", "en", null, null, true, false)).blockingFirst().getUserData();
        UserRepository.instance.setFirstTime(true);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CymeriaApi api() {
        return RemoteDataSource.Companion.getInstance().getCymeriaApi();
    }

    /** The setup activity showing the given screen, as Splash, Home and the banners open it. */
    public static SetupActivity setup(Class<? extends Fragment> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class)
                .putExtra("EXTRA_FRAGMENT", screen);
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        settle(() -> fragment(activity, screen) != null);
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most ten seconds); returns the condition. */
    public static boolean settle(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            radio();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** Types into an editor as a user does: focus it, then set its text. */
    public static void type(View root, int id, String text) {
        EditText editText = root.findViewById(id);
        editText.requestFocus();
        editText.setText(text);
    }

    /** The texts the latest dialog shows, joined, or "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Clicks the view of the latest dialog that shows the given text. */
    public static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogText());
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The row of a list whose texts show the given text, scrolled into view. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View row = list.getLayoutManager().findViewByPosition(i);
            StringBuilder out = new StringBuilder();
            if (row != null) texts(row, out);
            if (out.indexOf(text) >= 0) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
