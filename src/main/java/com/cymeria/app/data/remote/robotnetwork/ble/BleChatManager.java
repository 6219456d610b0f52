/*
 * Runs a Bluetooth Low Energy chat link with the robot by binding BleService, publishing a local
 * GATT server with one notify characteristic, and forwarding received bytes to a
 * RobotMessageListener. startCustomSerialChat sets CONNECTING and binds the service.
 * onServiceConnected then registers this object on the default EventBus and posts event 80 or 81.
 * From there handleBluetoothServiceEvent walks the setup chain on the main thread: server setup,
 * service discovery after the GATT connect event, notifications, a 512-byte MTU request and a time
 * zone sync. The first data event flips the state to CONNECTED. Failures and resets converge on
 * stopOnLinkLoss, which clears mCurrentDeviceAddress, RSSI polling and the binding, and posts one
 * disconnect event.
 */
package com.cymeria.app.data.remote.robotnetwork.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.remote.robotnetwork.RobotMessageListener;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.bootstrap.events.MessageEvent;
import app.bootstrap.events.SelectableItem;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.UUID;

import lib.common.tasks.utils.helpers.retry.LogUtils;

import app.logging.AwsLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cymeria.app.data.model.ProgressConnectionStatus.CONNECTED;
import static com.cymeria.app.data.model.ProgressConnectionStatus.CONNECTING;
import static com.cymeria.app.data.model.ProgressConnectionStatus.DISCONNECTED;

/**
 * Nothing is bound or registered on construction; the EventBus subscription exists only between
 * onServiceConnected and event 82.
 */
public class BleChatManager {

    private static final String TAG = BleChatManager.class.getSimpleName();

    public static final int INITIAL_VALUE = 0;

    /**
     * Receives every payload of the data-changed event (106), including the one that completes the
     * connection.
     */
    private RobotMessageListener robotConnectionListener;

    // A reference to the bound BLE service.
    private BleService mBleService = null;

    /**
     * One instance is kept because Android's unbindService must receive the same ServiceConnection
     * that was passed to bindService.
     */
    private XServiceConnection mServiceConnection = new XServiceConnection();

    /**
     * Read from the repository in startCustomSerialChat and cleared by stopOnLinkLoss;
     * reconnectToDevice treats null as a request to stop instead of reconnecting.
     */
    private String mCurrentDeviceAddress = null;

    /**
     * Moves DISCONNECTED to CONNECTING (startCustomSerialChat) to CONNECTED (first data event),
     * and back on any stop path; its value at failure picks the result "CONNECTING_FAILED" or
     * "DEFAULT".
     */
    private ProgressConnectionStatus mCurrentState = ProgressConnectionStatus.DISCONNECTED;

    /**
     * rssiRunnable reposts itself with this delay, giving one RSSI read every 5 seconds while
     * polling.
     */
    private static final int READ_RSSI_DELAY_MILLIS = 5000;

    /**
     * Static, so all instances share it; it guards unBindService so one bind is undone at most
     * once.
     */
    private static Boolean mIsServiceBound = Boolean.FALSE;

    /**
     * Opt-in flag for RSSI polling; polling starts only when this is true and the state is
     * CONNECTED, checked both here and on the first data event, so either may come first.
     */
    private boolean isListeningToRssi;

    private Disposable disposable;

    /**
     * Main-looper handler, so delayed setup steps and RSSI reads run on the same thread as the
     * MAIN-mode event subscriber.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each run asks for one remote RSSI read (the value returns as event 124) and schedules the
     * next; only stopReadingRssi ends the loop.
     */
    public Runnable rssiRunnable = new Runnable() {
        public void run() {
            mBleService.readRemoteRssi();
            handler.postDelayed(this, READ_RSSI_DELAY_MILLIS);
        }
    };


    /**
     * The same service and characteristic UUIDs are looked up on the peer in initChat and
     * published by the local server in initServer.
     */
    private final static String ATMEL_SERVICE_UUID = "fd5abba0-3935-11e5-85a6-0002a5d5c51b";
    private final static String ATMEL_CHARACTERISTIC_UUID = "fd5abba1-3935-11e5-85a6-0002a5d5c51b";
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor, which a client writes to
     * switch notifications on.
     */
    private final static String ATMEL_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

    // Lifecycle Methods
    public BleChatManager(RobotMessageListener robotConnectionListener) {
        this.robotConnectionListener = robotConnectionListener;
    }

    // My Methods

    private void setUpServer() {
        // Reached only through the delayed step of event 80, after stopServer; the server is set
        // up before the chat service is added to it.
        mBleService.setupServer();
        initServer();
    }

    /**
     * Bind this component to our BLE Service.
     */
    private void bindService() {
        // Binds through the application context, so the binding does not depend on any screen;
        // BIND_AUTO_CREATE starts the service if needed.
        Intent gattServiceIntent = new Intent(CymeriaApplication.instance, BleService.class);
        mIsServiceBound = CymeriaApplication.instance.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void discoverServices() {
        mBleService.discoverGattServices();
    }

    private Boolean requestMtu() {
        // The boolean answer feeds LogUtils.retry on event 120, with stopOnLinkLoss given as the
        // failure action.
        return mBleService.requestMtu(512);
    }

    public static void syncTimeZone() {
        // Reads the device's default zone at call time; runs 500 ms after the MTU change event.
        TimeZone timeZone = TimeZone.getDefault();
        RobotRepository.getInstance().writeTimeZone(timeZone);
    }

    private void reconnectToDevice() {
        // After any stop the address is null, and stopCustomSerialChat sets DISCONNECTED before
        // tearing down, so no disconnect event is posted from this path.
        if (mCurrentDeviceAddress == null) {
            stopCustomSerialChat();
        } else {
            mBleService.connect(mCurrentDeviceAddress);
        }
    }

    /**
     * Enables notifications on the chat characteristic of the peripheral.
     */
    private void initChat() {
        final BluetoothGattCharacteristic characteristic = mBleService.getCharacteristic(UUID.fromString(ATMEL_SERVICE_UUID), UUID.fromString(ATMEL_CHARACTERISTIC_UUID));
        if (characteristic == null) {
            // With no chat characteristic on the peer the link is unusable, so stopOnLinkLoss
            // tears it down and reports failure by current state.
            AwsLogger.error(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[initChat][characteristic == null]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            stopOnLinkLoss();
            return;
        }
        // Notifications are enabled through LogUtils.retry, with stopOnLinkLoss as the
        // action taken if they cannot be enabled.
        LogUtils.retry(0L, 500L, 5, () -> mBleService.setCharacteristicNotification(characteristic, true), this::stopOnLinkLoss);
    }

    private void initServer() {
        try {
            // Builds a primary service holding a notify-only characteristic plus a readable and
            // writable configuration descriptor, so clients can subscribe.
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(ATMEL_SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);

            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(ATMEL_CHARACTERISTIC_UUID),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);

            BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(UUID.fromString(ATMEL_CHARACTERISTIC_CONFIG), BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            characteristic.addDescriptor(descriptor);

            service.addCharacteristic(characteristic);

            mBleService.addServiceToServer(service, characteristic);
        } catch (Exception e) {
            // Any exception is printed and swallowed; the event handler carries on and the server
            // stays without the chat service.
            e.printStackTrace();
        }
    }

    private Boolean enableCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        return mBleService.setCharacteristicNotification(characteristic, true);
    }

    // Getters & Setters

    /**
     * Returns the current connection state. If Bluetooth is disabled, the service is unbound
     * and DISCONNECTED is returned.
     *
     * @return the current connection state.
     */

    public ProgressConnectionStatus getCurrentState() {
        // The service is unbound only when it is bound and Bluetooth is off; mCurrentState itself
        // is left unchanged, and with no service the field is returned as is.
        if (mBleService != null && !mBleService.isEnabled()) {
            unBindService();
            return DISCONNECTED;
        } else {
            return mCurrentState;
        }
    }

    // Events Handling

    /**
     * Handles the events posted by the BLE service on the event bus.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBluetoothServiceEvent(MessageEvent msg) {
        // Event codes are matched by number; the log text in each case names the action it
        // handles.
        switch (msg.type) {
            // CONNECTED
            case 100:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_GATT_CONNECTED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Service discovery starts 500 ms after the connect event rather than inside it.
                handler.postDelayed(() -> mBleService.discoverGattServices(), 500);
                break;

            // SERVICES DISCOVERED
            case 102:
                // Reached after discovery, it enables notifications, whose descriptor write
                // success arrives as event 120.
                initChat();
                break;

            // GATT DISCONNECTED
            case 101:
                AwsLogger.error(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_GATT_DISCONNECTED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                stopOnLinkLoss();
                break;

            // Reconnect to the device after a short delay
            case 62:
                // The reconnect runs 500 ms later; by then a stop may have cleared the address,
                // turning it into a stop.
                handler.postDelayed(() -> reconnectToDevice(), 500);
                break;

            case 120:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_DESCRIPTOR_DATA_WRITE_SUCCESS]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // MTU is requested only once the notification descriptor write succeeded; if
                // LogUtils.retry gives up, stopOnLinkLoss runs.
                LogUtils.retry(0L, 500L, 5, () -> requestMtu(), this::stopOnLinkLoss);
                break;

            case 122:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_MTU_CHANGE_SUCCESS]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Handler to sync timeZone with the robot after mtu change
                handler.postDelayed(BleChatManager::syncTimeZone, 500);
                break;

            // CHARACTERISTIC DATA CHANGED
            case 106:
                // The payload bytes travel in the event extras under key "c".
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_CHARACTERISTIC_DATA_CHANGED_AVAILABLE][" +
                        Arrays.toString(msg.extras.getByteArray("c"))
                        + "]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");

                // The first data received while connecting marks the connection as established
                if (mCurrentState == CONNECTING) {
                    mCurrentState = CONNECTED;
                    EventBus.getDefault().post(new SelectableItem(100, true));
                    startReadRssi();
                }
                // Forwarded after the state change, so the listener already sees CONNECTED for the
                // first payload.
                robotConnectionListener.onMessageReceived(msg.extras.getByteArray("c"));
                break;

            // REMOTE RSSI READ
            case 124:
                // RSSI arrives under key "f" and is stored on the robot before being reposted.
                int currentRSSI = msg.extras.getInt("f");
                RobotRepository.getInstance().robot.setCurrentRSSI(currentRSSI);
                EventBus.getDefault().post(new SelectableItem(54, currentRSSI));
                break;

            case 82:
                EventBus bus = EventBus.getDefault();
                String result = "";
                AwsLogger.error(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_SERVICE_BOUND_DISCONNECTED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Result comes from the state before reset, e.g. CONNECTING gives
                // "CONNECTING_FAILED", CONNECTED gives "DEFAULT".
                if (mCurrentState == CONNECTING) {
                    result = "CONNECTING_FAILED";
                } else
                    result = "DEFAULT";

                // Set before stopCustomSerialChat so stopOnLinkLoss posts nothing and the only
                // disconnect event is the one posted below.
                mCurrentState = DISCONNECTED;
                stopCustomSerialChat();

                stopReadingRssi();
                bus.post(new SelectableItem(100, false, result));
                // Unregistered after posting; the next onServiceConnected registers again.
                bus.unregister(this);
                break;

            case 81:
                AwsLogger.error(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_SERVICE_BOUND_FAILED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Posted by onServiceConnected when BleService.initialize fails.
                stopOnLinkLoss();
                break;

            case 80:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_SERVICE_BOUND_READY]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // Any earlier server is stopped first, and fresh setup follows 500 ms later.
                mBleService.stopServer();
                // Handler to setup the server after service bound
                handler.postDelayed(() -> setUpServer(), 500);
                break;

            case 83:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_SERVICE_DESTROYED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                break;

            case 70:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_RESET_DONE]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // A finished reset is handled like a lost link.
                stopOnLinkLoss();
                break;
            case 60:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_GATT_SERVER_DEVICE_CONNCTED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                break;

            case 61:
                AwsLogger.info(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[ACTION_GATT_SERVER_DEVICE_DISCONNTED]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                break;
            default:
                break;
        }
    }

    public class XServiceConnection implements ServiceConnection {
        private XServiceConnection() {
        }

        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Guarded because greenrobot EventBus throws when an already-registered subscriber
            // registers again.
            if (!EventBus.getDefault().isRegistered(BleChatManager.this)) {
                EventBus.getDefault().register(BleChatManager.this);
            }
            // Service has been bound. Set the boolean accordingly
            mBleService = ((BleService.LocalBinder) service).getService();
            mIsServiceBound = Boolean.TRUE;

            // initialize() returns false if there is an error initializing a local adapter.
            if (!mBleService.initialize()) {
                // Outcomes go through the bus so handleBluetoothServiceEvent handles them on the
                // main thread like any other event.
                EventBus.getDefault().post(new MessageEvent((byte) 81));
                AwsLogger.error(TAG, "Unable to initialize Bluetooth. stopping the service...");
            } else {
                EventBus.getDefault().post(new MessageEvent((byte) 80));
            }
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this only when the service goes away unexpectedly; the reference is
            // cleared before event 82 is handled.
            mBleService = null;
            mIsServiceBound = Boolean.FALSE;
            EventBus.getDefault().post(new MessageEvent((byte) 82));
        }
    }

    private void startReadRssi() {
        if (isListeningToRssi && mCurrentState == CONNECTED) {
            // Pending runs are removed first, so repeated calls never start a second polling loop.
            stopReadingRssi();
            handler.post(rssiRunnable);
        }
    }

    private void stopReadingRssi() {
        handler.removeCallbacks(rssiRunnable);
    }

    private void unBindService() {
        if (mIsServiceBound) {
            // The flag is cleared before unbinding, so a second call does nothing; exceptions from
            // unbind or stop are printed and swallowed.
            mIsServiceBound = Boolean.FALSE;
            try {
                CymeriaApplication.instance.unbindService(mServiceConnection);
                CymeriaApplication.instance.stopService(new Intent(CymeriaApplication.instance, BleService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Public API

    /**
     * Send a message through the Custom Characteristic connection with the peripheral.
     *
     * @param string The string to send.
     */

    public void send(String string) {
        // Sending is allowed while CONNECTING as well as CONNECTED; data goes out as notifications
        // from the local GATT server.
        if (mBleService != null && string != null && mCurrentState != DISCONNECTED) {
            mBleService.notifyConnectedDevices(string);
        } else {
            AwsLogger.error(TAG, "~~~~~~~~~~~~~~[mBleService == " + mBleService + " || " + "mCurrentState == "
                    + mCurrentState + " || " + "data == " + string + "]~~~~~~~~~~~~~~~~~~");
        }
    }

    /**
     * Launch a connection with a peripheral in SerialPort mode.
     */

    public void startCustomSerialChat() {
        // State and progress event are set before binding, so the later failure paths report
        // "CONNECTING_FAILED".
        mCurrentState = CONNECTING;
        EventBus.getDefault().post(new SelectableItem(100, false));
        mCurrentDeviceAddress = RobotRepository.getInstance().robot.getBluetoothDeviceAddress();
        bindService();
    }

    public void startListenToRssi() {
        // If not yet CONNECTED, polling begins instead on the first data event.
        isListeningToRssi = true;
        startReadRssi();
    }

    /**
     * Clear the device address, dispose pending work and unbind the BLE service.
     */

    public synchronized void stopCustomSerialChat() {
        // A stop the app asks for is no lost link, so no disconnect event is posted.
        mCurrentState = DISCONNECTED;
        stopOnLinkLoss();
    }

    /**
     * Clears the address, disposes pending work and unbinds the BLE service; if the link was not
     * already down, listeners get the disconnect event.
     */
    private synchronized void stopOnLinkLoss() {
        // Clearing the address first makes a pending reconnect (event 62) stop rather than
        // reconnect.
        mCurrentDeviceAddress = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        stopReadingRssi();
        unBindService();
        // Only a live or pending link posts here, e.g. CONNECTING gives "CONNECTING_FAILED", so
        // repeated stops post once.
        if (mCurrentState != DISCONNECTED) {
            String result = mCurrentState == CONNECTING ? "CONNECTING_FAILED" : "DEFAULT";
            mCurrentState = DISCONNECTED;
            EventBus.getDefault().post(new SelectableItem(100, false, result));
        }
    }

    public void stopListeningToRssi() {
        // With the flag cleared, a later first-data event does not restart polling.
        isListeningToRssi = false;
        stopReadingRssi();
    }

}
