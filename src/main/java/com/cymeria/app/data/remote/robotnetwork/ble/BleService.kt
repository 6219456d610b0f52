/*
 * Runs an Android bound service that acts as both a Bluetooth LE GATT client toward one remote
 * device and a small GATT server, and reports every outcome as a byte-coded MessageEvent on the
 * default EventBus. Callers bind through LocalBinder, call initialize() to obtain the adapter,
 * then connect(), discover services, and read, write or subscribe through the public wrappers
 * around the single mGattClient. GattCallback turns each asynchronous client result into a success
 * or failure event, and GattServerCallback tracks the one device connected to the local server so
 * notifyConnectedDevices() can push strings to it. mConnectionState is shared by connect(), the
 * client callback and the bond-state receiver, and resetAll() and onDestroy() tear down the client
 * and the server together.
 */
package com.cymeria.app.data.remote.robotnetwork.ble

import android.annotation.TargetApi
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeAdvertiser
import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import com.cymeria.app.data.source.robot.RobotRepository
import java.util.UUID
import app.scan.LogUtils
import app.bootstrap.events.MessageEvent
import app.logging.AwsLogger
import org.greenrobot.eventbus.EventBus

class BleService : Service() {
    private var mBluetoothManager: BluetoothManager? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothLeAdvertiser: BluetoothLeAdvertiser? = null

    private var mBluetoothLeScanner: BluetoothLeScanner? = null

    private var mGattClient: BluetoothGatt? = null
    private var mGattServer: BluetoothGattServer? = null

    private var mBluetoothDevice: BluetoothDevice? = null
    /**
     * One callback instance is passed to every connectGatt call, so its retry counter carries over
     * between connections.
     */
    private var mGattClientCallback = GattCallback()

    private val mBleChangesReceiver = XBroadcastReceiver()
    /**
     * Holds one of the STATE_* bytes; the receiver reads it to decide whether bond-state changes
     * are forwarded.
     */
    private var mConnectionState = STATE_DISCONNECTED


    private var connectionTimeOut: () -> Unit = {}
    /**
     * Returns true as soon as a connection request has been issued, not when the link is up; the
     * real outcome arrives later as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED. Requires
     * initialize() to have set mBluetoothAdapter, otherwise it returns false.
     */
    @JvmOverloads
    fun connect(address: String?, resetFirst: Boolean = false): Boolean {
        handler.removeCallbacks { connectionTimeOut() }
        if (mBluetoothAdapter == null || address == null) {
            AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ BluetoothAdapter not initialized or unspecified address. ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return false
        }
        // A previous client is closed before a new one is created, but the field is only replaced
        // further down by connectGatt.
        if (mBluetoothDevice != null && mGattClient != null){
            AwsLogger.log(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ Trying to use an existing mGattClient for connection. ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            mGattClient?.close()
        }
        val device = mBluetoothAdapter?.getRemoteDevice(address)
        if (device == null) {
            AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ Device not found.  Unable to connect. [$address] ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return false
        }
        // With resetFirst, resetAll() runs here, after the device lookup succeeded but before the
        // new client exists, so the teardown in resetAll() only affects the old connection.
        if (resetFirst) resetAll()
        // autoConnect is false, so the platform attempts a direct connection to this device.
        mGattClient = device.connectGatt(this, false, mGattClientCallback)

        AwsLogger.log(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ Trying to create a new connection. ~~~~~~~~~~~~~~~~~~~~~~~~~~")
        // A device name that differs from the stored motor unit serial is recorded as an
        // unreported change: with motorUnitSerial "A1" and device name "B2", the flag becomes true
        // and unReportedMuName becomes "B2". A null name, which a not yet connected device can
        // have, skips this.
        if (device.name != null && RobotRepository.getInstance().robot.motorUnitSerial != device.name) {
            RobotRepository.getInstance().robot.isMuHasBeenChangedWithOutReporting = true
            RobotRepository.getInstance().robot.unReportedMuName = device.name
        }
        mBluetoothDevice = device
        AwsLogger.e(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ robot connected ${mBluetoothDevice?.name}~~~~~~~~~~~~~~~~~~~~~~~~~~")
        mConnectionState = STATE_CONNECTING
        return true
    }

    private val handler = Handler()

    /**
     * Only requests the disconnect; the client object stays open until close() releases it, and
     * the result comes back through onConnectionStateChange.
     */
    fun disconnect() {
        AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ [fun disconnect] ~~~~~~~~~~~~~~~~~~~~~~~~~~")
        if (mBluetoothAdapter == null || mGattClient == null) {
            AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ BluetoothAdapter not initialized ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return
        }
        mGattClient?.disconnect()
    }

    /**
     * Releases the client and forgets the device, so later calls through the wrappers return false
     * or null until connect() runs again.
     */
    fun close() {
        AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ [fun close] ~~~~~~~~~~~~~~~~~~~~~~~~~~")
        if (mGattClient == null){
            AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ mGattClient not initialized ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return
        }
        mGattClient?.close()
        mGattClient = null
        mBluetoothDevice = null
    }

    /**
     * Drops bonds, the current client and the local server, then posts ACTION_RESET_DONE after a
     * LogUtils.runDelayed call with 5L.
     */
    fun resetAll(){
        AwsLogger.error(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ [fun resetAll] ~~~~~~~~~~~~~~~~~~~~~~~~~~")
        BleUtil.refreshDeviceCache(mGattClient)

        mBluetoothAdapter?.let {
            val bonded = it.bondedDevices
            if (bonded != null && bonded.size > 0) {
                for (device in bonded) {
                    // Matches bonded devices whose lower-cased name contains "mo", so a device
                    // named "Motor-1" loses its bond while one with a null name is kept.
                    if (device.name?.lowercase()?.contains("mo") == true) {
                        BleUtil.removeBond(device)
                    }
                }
            }
        }
        // disconnect() runs while mGattClient is still set; close() then nulls it, so reversing
        // the two would turn the disconnect into a no-op.
        disconnect()
        close()
        stopServer()
        LogUtils.runDelayed(5L) {
            broadcastUpdate(ACTION_RESET_DONE)
        }
    }

    /**
     * Enables local delivery of changes and then writes the client configuration descriptor; the
     * boolean returned is the result of that descriptor write, and false if the characteristic has
     * no such descriptor.
     */
    fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic, enabled: Boolean): Boolean {
        if (mBluetoothAdapter == null || mGattClient == null) {
            AwsLogger.error(TAG,"setCharacteristicNotification BluetoothAdapter not initialized")
            return false
        }
        mGattClient?.setCharacteristicNotification(characteristic, enabled)
        val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_NOTIFICATION_DESCRIPTOR_UUID)
        if (descriptor != null) {
            // The descriptor value written is ENABLE_NOTIFICATION_VALUE regardless of the enabled
            // argument.
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            return writeDescriptor(descriptor)
        }
        return false
    }

    /**
     * The result only says whether the read was queued; the data arrives as
     * ACTION_CHARACTERISTIC_DATA_READ_AVAILABLE with the bytes under
     * EXTRA_CHARACTERISTIC_READ_DATA.
     */
    fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        if (mBluetoothAdapter == null || mGattClient == null) {
            AwsLogger.error(TAG,"readCharacteristic BluetoothAdapter not initialized")
            return false
        }
        return mGattClient!!.readCharacteristic(characteristic)
    }

    /**
     * The characteristic must already carry its value and write type; completion is reported as
     * ACTION_CHARACTERISTIC_DATA_WRITE_SUCCESS or ACTION_CHARACTERISTIC_DATA_WRITE_FAILED.
     */
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        if (mBluetoothAdapter == null || mGattClient == null) {
            AwsLogger.error(TAG,"writeCharacteristic BluetoothAdapter not initialized")
            return false
        }
        return mGattClient!!.writeCharacteristic(characteristic)
    }

    /**
     * The parent characteristic's write type is switched to the default type for the descriptor
     * write and restored right after, so later characteristic writes keep whatever type the caller
     * configured.
     */
    fun writeDescriptor(descriptor: BluetoothGattDescriptor?): Boolean {
        if (mGattClient == null || descriptor == null) {
            return false
        }
        val characteristic = descriptor.characteristic
        val writeType = characteristic.writeType
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        val res = mGattClient!!.writeDescriptor(descriptor)
        characteristic.writeType = writeType
        return res
    }

    /**
     * Returns false when either the client or the descriptor is missing, otherwise whether the
     * platform accepted the read request.
     */
    fun readDescriptor(descriptor: BluetoothGattDescriptor?):Boolean {
        return mGattClient?.run {
            descriptor?.let {
                readDescriptor(descriptor)
            } ?: kotlin.run {
                false
            }
        } ?: kotlin.run {
            false
        }
    }


    /**
     * No return value; a successful read is posted as ACTION_RSSI_READ_DATA, and a failed one
     * posts nothing.
     */
    fun readRemoteRssi(){
        mGattClient?.readRemoteRssi()
    }

    /**
     * Returns false when there is no client; the negotiated result is posted as
     * ACTION_MTU_CHANGE_SUCCESS or ACTION_MTU_CHANGE_FAILED.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun requestMtu(mtu : Int) = mGattClient?.requestMtu(mtu) ?: false

    fun discoverGattServices(): Boolean {
        val res = mGattClient?.discoverServices() ?: false
        AwsLogger.d(TAG,"Attempting to start service discovery:$res")
        return res
    }

    /**
     * Holds discovered services only after ACTION_GATT_SERVICES_DISCOVERED has been posted; null
     * when there is no client.
     */
    fun getSupportedGattServices(): List<BluetoothGattService>? {
        return mGattClient?.services
    }

    /**
     * Yields null when there is no client, the service is unknown, or the characteristic is not in
     * that service.
     */
    fun getCharacteristic(serviceUUID: UUID, characteristicUUID: UUID): BluetoothGattCharacteristic? {
        return mGattClient?.getService(serviceUUID)?.getCharacteristic(characteristicUUID)
    }

    fun getDescriptor(characteristic:BluetoothGattCharacteristic,descriptorUUID: UUID ): BluetoothGattDescriptor? {
        return characteristic.getDescriptor(descriptorUUID)
    }

    /**
     * False when the manager or its adapter is missing, not only when Bluetooth is switched off.
     */
    val isEnabled: Boolean
        get() = mBluetoothManager?.adapter?.isEnabled == true

    /**
     * Must succeed before connect(), setupServer() and the read and write wrappers can do
     * anything, since they all depend on the manager or adapter fetched here. Repeated calls reuse
     * the manager and refresh the adapter, advertiser and scanner.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun initialize(): Boolean {
        // Get a reference to BluetoothAdapter through BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager =
                getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            if (mBluetoothManager == null) {
                AwsLogger.e(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ Unable to initialize BluetoothManager. ~~~~~~~~~~~~~~~~~~~~~~~~~~")
                return false
            }
        }

        mBluetoothAdapter = mBluetoothManager?.adapter
        if (mBluetoothAdapter == null) {
            AwsLogger.e(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~ Unable to obtain a BluetoothAdapter. ~~~~~~~~~~~~~~~~~~~~~~~~~~")
            return false
        }

        mBluetoothLeAdvertiser = mBluetoothAdapter?.bluetoothLeAdvertiser
        mBluetoothLeScanner = mBluetoothAdapter?.bluetoothLeScanner
        return true
    }

    /**
     * Runs on the platform's Bluetooth callback thread and forwards each result to EventBus
     * without touching the client, apart from reconnect attempts.
     */
    internal inner class GattCallback : BluetoothGattCallback() {
        var retry: Int = 0
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handler.removeCallbacks { connectionTimeOut() }
                mConnectionState = STATE_CONNECTED
                broadcastUpdate(ACTION_GATT_CONNECTED)
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                AwsLogger.debug(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[newState == BluetoothProfile.STATE_DISCONNECTED][$status]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
                handler.removeCallbacks { connectionTimeOut() }
                // Disconnects with status 5 or 133 trigger up to two reconnects: the first such
                // disconnect sets retry to 1 and calls connect(), the second sets it to 2, and the
                // third falls through. During a reconnect no ACTION_GATT_DISCONNECTED event is
                // posted and connect() sets the state to STATE_CONNECTING.
                if (retry < 2 && gatt.device?.address != null && (status == 5 || status == 133)){
                    retry += 1
                    connect(gatt.device.address)
                    return
                }
                mConnectionState = STATE_DISCONNECTED
                val bundle = Bundle()
                // Subscribers receive the raw GATT status under EXTRA_DISCONNECT_REASON.
                bundle.putInt(EXTRA_DISCONNECT_REASON, status)
                broadcastUpdate(ACTION_GATT_DISCONNECTED,bundle)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED)
            } else {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVER_FAILED)
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val bundle = Bundle()
                bundle.putByteArray(EXTRA_CHARACTERISTIC_READ_DATA, characteristic.value)
                broadcastUpdate(ACTION_CHARACTERISTIC_DATA_READ_AVAILABLE,bundle)
            } else {
                broadcastUpdate(ACTION_CHARACTERISTIC_DATA_READ_FAILED)
            }
        }

        /**
         * Fires for each notification from the remote device once setCharacteristicNotification
         * has succeeded; the new bytes travel under EXTRA_CHARACTERISTIC_CHANGED_DATA.
         */
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val bundle = Bundle()
            bundle.putByteArray(EXTRA_CHARACTERISTIC_CHANGED_DATA, characteristic.value)
            broadcastUpdate(ACTION_CHARACTERISTIC_DATA_CHANGED_AVAILABLE,bundle)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_CHARACTERISTIC_DATA_WRITE_SUCCESS)
            } else {
                broadcastUpdate(ACTION_CHARACTERISTIC_DATA_WRITE_FAILED)
            }

        }

        override fun onDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorRead(gatt, descriptor, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val bundle = Bundle()
                bundle.putByteArray(EXTRA_DESCRIPTOR_READ_DATA, descriptor?.value)
                broadcastUpdate(ACTION_DESCRIPTOR_DATA_READ_AVAILABLE, bundle)
            } else {
                broadcastUpdate(ACTION_DESCRIPTOR_DATA_READ_FAILED)
            }
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val bundle = Bundle()
                bundle.putInt(EXTRA_DATA, rssi)
                broadcastUpdate(ACTION_RSSI_READ_DATA, bundle)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val bundle = Bundle()
                // If descriptor is null, the Kotlin toString on the null UUID stores the text
                // "null" under EXTRA_UUID.
                bundle.putString(EXTRA_UUID, descriptor?.uuid.toString())
                broadcastUpdate(ACTION_DESCRIPTOR_DATA_WRITE_SUCCESS, bundle)
            } else {
                broadcastUpdate(ACTION_DESCRIPTOR_DATA_WRITE_FAILED)
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_MTU_CHANGE_SUCCESS)
            } else {
                broadcastUpdate(ACTION_MTU_CHANGE_FAILED)
            }
        }
    }

    /**
     * A single binder is returned to every client that binds.
     */
    private val mBinder = LocalBinder()

    /**
     * Gives bound callers in the same process a direct reference to this service instance.
     */
    inner class LocalBinder : Binder() {
        val service: BleService
            get() = this@BleService
    }

    override fun onBind(intent: Intent): IBinder? {
        AwsLogger.debug(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[BleService][onBind]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        return mBinder
    }

    /**
     * Only bond-state changes are acted on; the other actions registered in onCreate reach this
     * receiver and are ignored.
     */
    inner class XBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                // A missing extra falls back to BluetoothDevice.ERROR, which is Int.MIN_VALUE and
                // turns into byte 0 after toByte().
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                // Prevent a unpairied event
                if (mConnectionState == STATE_CONNECTED && state == BluetoothDevice.BOND_BONDED) {
                    // The first BOND_BONDED seen while connected moves the state to
                    // STATE_CONNECTED_AND_BONDED; from then on every bond-state event is dropped
                    // by the branch below until connect() or a disconnect changes the state.
                    mConnectionState = STATE_CONNECTED_AND_BONDED
                } else if (mConnectionState == STATE_CONNECTED_AND_BONDED) return
                // The bond state itself (BOND_NONE 10, BOND_BONDING 11, BOND_BONDED 12) is posted
                // as the event byte, which does not collide with the ACTION_ values in the
                // companion object.
                broadcastUpdate(state.toByte())
            }
        }
    }

    /**
     * The receiver registered here is unregistered in onDestroy, so the two must stay paired.
     */
    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
        registerReceiver(this.mBleChangesReceiver, filter)
    }

    /**
     * Tears down the client and the server before announcing shutdown; the disconnect request is
     * issued, but close() releases the client right away, so no ACTION_GATT_DISCONNECTED is
     * guaranteed to follow.
     */
    override fun onDestroy() {
        disconnect()
        close()
        stopServer()
        unregisterReceiver(this.mBleChangesReceiver)
        broadcastUpdate(ACTION_SERVICE_BOUND_DISCONNECTED)
        broadcastUpdate(ACTION_SERVICE_DESTROYED)
        AwsLogger.debug(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[BleService][onDestroy]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        super.onDestroy()
    }

    // When the service is requested for an action, it will be started (if not started already)
    // and then Android calls this onStartCommand() method.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // binders must reconnect themselves.
        AwsLogger.debug(TAG,"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~[BleService][onStartCommand][START_NOT_STICKY]~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        return START_NOT_STICKY
    }


    //////////////////////////////////////////////
    ////////////////// Serve ///////////////////
    //////////////////////////////////////////////

    private val mGattServerCallback = GattServerCallback()
    /**
     * Only one server-side peer is tracked; a second connection overwrites it.
     */
    private var mConnectedDeviceToServer:BluetoothDevice? = null
    /**
     * Set by addServiceToServer() and used as the notification target by notifyConnectedDevices().
     */
    private var mEndPointCharacteristic:BluetoothGattCharacteristic? = null // This character should be notifiable for each connected device

    internal inner class GattServerCallback : BluetoothGattServerCallback() {
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            super.onConnectionStateChange(device, status, newState)
            AwsLogger.debug(TAG,"onConnectionStateChange ${device.address}\nstatus $status\nnewState $newState")
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    mConnectedDeviceToServer = device
                    broadcastUpdate(ACTION_GATT_SERVER_DEVICE_CONNCTED)
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Any disconnect reported to the server clears the tracked peer, even if it
                    // was not the last device to connect.
                    mConnectedDeviceToServer = null
                    broadcastUpdate(ACTION_GATT_SERVER_DEVICE_DISCONNTED)
                }
                else -> {

                }
            }
        }

        override fun onServiceAdded(status: Int, service: BluetoothGattService?) {
            super.onServiceAdded(status, service)
            broadcastUpdate(ACTION_GATT_SERVER_SERVICE_ADDED)
        }
    }

    /**
     * Needs initialize() first; without a manager the server stays null and the other server
     * methods do nothing.
     */
    fun setupServer(){
        mGattServer = mBluetoothManager?.openGattServer(this, mGattServerCallback)
    }

    /**
     * The characteristic is stored even if the server is null or adding the service later fails;
     * ACTION_GATT_SERVER_SERVICE_ADDED is posted for either outcome.
     */
    fun addServiceToServer(bluetoothGattService: BluetoothGattService,endPointCharacteristic: BluetoothGattCharacteristic){
        mGattServer?.addService(bluetoothGattService)
        mEndPointCharacteristic = endPointCharacteristic
    }

    fun stopServer(){
        // If any call throws, the remaining steps, including the field resets, are skipped and the
        // exception is dropped.
        try {
            mGattServer?.clearServices()
            mGattServer?.cancelConnection(mConnectedDeviceToServer)
            mGattServer?.close()
            mEndPointCharacteristic = null
            mConnectedDeviceToServer = null
            mGattServer = null
        }catch (e:Exception){

        }
    }

    /**
     * Returns without sending when no peer is connected; otherwise the string becomes the
     * characteristic value and is sent as a notification without confirmation, since the last
     * argument is false.
     */
    fun notifyConnectedDevices(s:String) {
        try {
            if (mConnectedDeviceToServer?.address.isNullOrEmpty()) return

            mEndPointCharacteristic?.setValue(s)
            mGattServer?.notifyCharacteristicChanged(mConnectedDeviceToServer, mEndPointCharacteristic, false)
        }catch (e:Exception){

        }
    }

    /**
     * Returns a fixed string with no connection details.
     */
    override fun toString(): String {
        return "BleService()"
    }

    /**
     * Event bytes and bundle keys shared with subscribers; ACTION_ values are grouped by range,
     * 60s for server, 70 for reset, 80s for service lifecycle, 90s for scanning and 100 to 124 for
     * the client.
     */
    companion object {
        // Actions used during broadcasts to notify the main application.
        // General service
        const val EXTRA_DEVICE = "a";
        const val ACTION_SERVICE_BOUND_READY: Byte = 80
        const val ACTION_SERVICE_BOUND_FAILED: Byte = 81
        const val ACTION_SERVICE_BOUND_DISCONNECTED: Byte = 82
        const val ACTION_SERVICE_DESTROYED: Byte = 83
        // Scan
        const val ACTION_SCAN_FOUND_DEVICE: Byte = 90
        const val ACTION_SCAN_FOUND_DEVICE_FAILED: Byte = 91
        const val ACTION_SCAN_FINISHED: Byte = 92
        const val ACTION_GATT_SERVER_DEVICE_CONNCTED: Byte = 60
        const val ACTION_GATT_SERVER_DEVICE_DISCONNTED: Byte = 61
        const val ACTION_GATT_SERVER_SERVICE_ADDED: Byte = 62
        const val ACTION_RESET_DONE: Byte = 70
        // Gatt Client
        const val ACTION_GATT_CONNECTED: Byte = 100
        /**
         * Uses the same key string "a" as EXTRA_DEVICE.
         */
        const val EXTRA_DISCONNECT_REASON = "a"
        const val ACTION_GATT_DISCONNECTED: Byte = 101
        const val ACTION_GATT_SERVICES_DISCOVERED: Byte = 102
        const val ACTION_GATT_SERVICES_DISCOVER_FAILED: Byte = 103
        const val ACTION_CHARACTERISTIC_DATA_READ_AVAILABLE: Byte = 104
        const val ACTION_CHARACTERISTIC_DATA_READ_FAILED: Byte = 105
        const val ACTION_CHARACTERISTIC_DATA_CHANGED_AVAILABLE: Byte = 106
        const val ACTION_CHARACTERISTIC_DATA_WRITE_SUCCESS: Byte = 107
        const val ACTION_CHARACTERISTIC_DATA_WRITE_FAILED: Byte = 108
        const val ACTION_DESCRIPTOR_DATA_READ_AVAILABLE: Byte = 109
        const val ACTION_DESCRIPTOR_DATA_READ_FAILED: Byte = 110
        const val ACTION_DESCRIPTOR_DATA_WRITE_SUCCESS: Byte = 120
        const val ACTION_DESCRIPTOR_DATA_WRITE_FAILED: Byte = 121
        const val ACTION_MTU_CHANGE_SUCCESS: Byte = 122
        const val ACTION_MTU_CHANGE_FAILED: Byte = 123
        const val ACTION_RSSI_READ_DATA: Byte = 124

        // General
        const val EXTRA_DATA = "f"
        // Descriptor
        const val EXTRA_UUID = "e"
        // Characteristic
        const val EXTRA_CHARACTERISTIC_READ_DATA = "b"
        const val EXTRA_CHARACTERISTIC_CHANGED_DATA = "c"

        const val EXTRA_DESCRIPTOR_READ_DATA = "d"

        private val TAG = BleService::class.java.simpleName

        /**
         * The standard client characteristic configuration descriptor, which
         * setCharacteristicNotification writes to turn on notifications.
         */
        val CLIENT_CHARACTERISTIC_NOTIFICATION_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Values for mConnectionState, kept separate from the event bytes.
         */
        const val STATE_DISCONNECTED: Byte = 0
        const val STATE_CONNECTING: Byte = 1
        const val STATE_CONNECTED: Byte = 2
        const val STATE_CONNECTED_AND_BONDED: Byte = 3
        private val SCAN_PERIOD_SECONDS: Long = 30
    }

    /**
     * Events go out through EventBus rather than Android broadcasts, so only EventBus subscribers
     * see them.
     */
    private fun broadcastUpdate(action: Byte) {
        EventBus.getDefault().post(MessageEvent(action))
    }

    /**
     * The bundle carries the EXTRA_ keys that match the action, such as EXTRA_DATA for an RSSI
     * value.
     */
    private fun broadcastUpdate(action: Byte, bundle: Bundle) {
        EventBus.getDefault().post(MessageEvent(action, bundle))
    }
}
