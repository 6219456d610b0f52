/*
 * Scans for nearby Bluetooth devices and turns matching advertisements into BleRobotScanResult
 * items. scanForRobots runs a low-power scan and sorts each named device into one of three kinds:
 * a Bluetooth power supply, a cloud power supply or a robot. For robots it asks the server for
 * serial details before emitting a result. cachedNames is shared by every scan and makes each name
 * emit once; this object removes a name from it only when that name's server lookup fails.
 * findRobotBySerial narrows the same stream to the first match.
 */
package app.scan

import app.util.logInfo
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.BleRobotScanResult
import com.cymeria.app.data.remote.server.RemoteDataSource
import com.cymeria.app.data.remote.server.request.SearchNearbyRequest
import com.cymeria.app.data.remote.server.ApiStatus
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern

object BleScanner {
    /**
     * Created from the application context the first time the object is used, and shared by every
     * scan after that.
     */
    private val rxBleClient = RxBleClient.create(CymeriaApplication.getContext())
    /**
     * Holds names that were already emitted or whose lookup is in flight. A sighting whose name is
     * in this list is skipped, in this scan and in later ones, until the name is removed.
     */
    @JvmField
    var cachedNames = ArrayList<String>()

    /**
     * Builds a result for a power supply and leaves pelroZa empty because no server response
     * exists. The status string becomes the status code and also picks the type label: "-99" gives
     * "Ble pws", "-100" gives "Iot pws" and any other value gives an empty type.
     */
    fun createBleRobotScanResult(scanResult: com.polidea.rxandroidble2.scan.ScanResult,
        status: String) : BleRobotScanResult {
        val bleRobotScanResult = BleRobotScanResult()
        bleRobotScanResult.bluetoothDevice = scanResult.bleDevice.bluetoothDevice
        bleRobotScanResult.robotRSSIRangeDrawable = scanResult.rssi
        bleRobotScanResult.pelroZa = null
        bleRobotScanResult.status = ApiStatus.getStatusCode(status)
        bleRobotScanResult.type = when(status) {
            "-99" -> "Ble pws"
            "-100" -> "Iot pws"
            else -> ""
        }
        return bleRobotScanResult
    }

    /** A power supply that advertises over Bluetooth: "M?_PWS", six characters. */
    private fun isValidBlePW(scanResult: com.polidea.rxandroidble2.scan.ScanResult): Boolean {
        val name = scanResult.bleDevice.name ?: return false
        // matches() needs the whole name to fit the pattern, so a name with extra characters after
        // PWS is rejected.
        return Pattern.compile("^[M m][A-Za-z0-9]_(PWS|pws)").matcher(name).matches()
    }

    /** A power supply that reaches the cloud itself advertises exactly "IoT_PWS". */
    private fun isValidIotPW(scanResult: com.polidea.rxandroidble2.scan.ScanResult): Boolean =
        scanResult.bleDevice.name == "IoT_PWS"

    /** A name shaped like a robot's: a leading letter, a digit third, seven or more characters, no spaces. */
    private fun isValidRobot(scanResult: com.polidea.rxandroidble2.scan.ScanResult): Boolean {
        val name = scanResult.bleDevice.name ?: return false
        // A device without an address is rejected even when its name has the right shape.
        if (scanResult.bleDevice.bluetoothDevice.address == null) return false
        // The length test runs first, so name[2] is read only when the name has at least seven
        // characters. For example "AB12345" passes, but "A1B2345" fails because its third
        // character is not a digit.
        return name.length >= 7 && Character.isLetter(name[0]) && Character.isDigit(name[2]) && !name.contains(" ")
    }

    /**
     * DeviceNames.isAllowed alone decides this. A name it accepts passes the robot check in
     * scanForRobots even when a name filter is given.
     */
    private fun isValidSerial(name: String?): Boolean = DeviceNames.isAllowed(name)

    /**
     * The motor-unit serial and power-supply type for a name. Under twelve characters the type is
     * "IOT" (the serial is the name when it ends in "_PWS", else empty); longer names are six
     * hex pairs decoded into the serial, type "BLE". An undecodable name gives an empty serial.
     */
    private fun getMotorUnitSerialAndPwsType(deviceName: String?): Pair<String, String> {
        if (deviceName == null) return Pair("", "")
        if (deviceName.length < 12) {
            // For example "IoT_PWS" gives ("IoT_PWS", "IOT"), and "AB12345" gives ("", "IOT").
            return if (deviceName.contains("_PWS")) Pair(deviceName, "IOT") else Pair("", "IOT")
        }
        var decoded = ""
        try {
            // Reads the first twelve characters as six hexadecimal bytes and ignores any
            // characters after the twelfth. A pair that is not hex throws; the catch below
            // swallows it and decoded stays empty.
            val parts = (0 until 6).map { Integer.valueOf(deviceName.substring(it * 2, it * 2 + 2), 16) }
            // Values up to 9 stay as decimal digits; larger values are shifted by 48 and used as a
            // character.
            val first = if (parts[0] <= 9) parts[0].toString() else (parts[0] + 48).toChar().toString()
            val second = parts[1].toString().padStart(2, '0')
            val third = parts[2].toString().padStart(2, '0')
            val charCode = parts[3] + 48
            // When the shifted value falls outside both ranges, this character is dropped and the
            // serial is one character shorter.
            val letter = if (charCode in 65..90 || charCode in 48..57) charCode.toChar().toString() else ""
            // For example "110C07134142" gives parts 17, 12, 7, 19, 65, 66. The first part 17+48
            // becomes "A", then come "12" and "07". 19+48 = 67 lies in 65..90, so the letter is
            // "C". The last two bytes become "A" and "B", giving "A1207CAB".
            decoded = first + second + third + letter + parts[4].toChar() + parts[5].toChar()
        } catch (ignored: Exception) {
        }
        // The type is "BLE" for every name of twelve or more characters, even when decoding
        // failed.
        return Pair(decoded, "BLE")
    }

    /** Scans until the robot whose motor-unit serial is [serial] is found, and emits it once. */
    fun findRobotBySerial(serial: String?): Observable<BleRobotScanResult> =
        scanForRobots(serial)
            .filter { it.pelroZa?.data?.motorUnitSerial == serial || it.bluetoothDevice?.name == serial }
            .take(1)

    /**
     * The returned stream runs until disposed. A null or empty nameFilter lets power supplies
     * through; only a null one also turns on the robot-shape check. A non-empty filter accepts
     * only the exact name or names DeviceNames allows. flatMap merges the server lookups, so
     * results can arrive in a different order from the sightings.
     */
    fun scanForRobots(nameFilter: String?): Observable<BleRobotScanResult> {
        // CALLBACK_TYPE_ALL_MATCHES reports every advertisement and the empty ScanFilter matches
        // all devices, so the same device is seen again and again; cachedNames is what stops
        // repeats.
        return rxBleClient.scanBleDevices(
            ScanSettings.Builder()
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build(),
            ScanFilter.Builder().build()
        )
            .filter { t -> t.bleDevice.bluetoothDevice.name != null }
            .flatMap { scannedDevice ->
                if (nameFilter.isNullOrEmpty() && isValidBlePW(scannedDevice)) {
                    // A power supply whose name is already cached does not return here; it falls
                    // through to the checks below.
                    if (!cachedNames.contains(scannedDevice.bleDevice.name)) {
                        cachedNames.add(scannedDevice.bleDevice.name!!)
                        return@flatMap Observable.just(createBleRobotScanResult(scannedDevice, "-99"))
                    }
                }

                if (nameFilter.isNullOrEmpty() && isValidIotPW(scannedDevice)) {
                    if (!cachedNames.contains(scannedDevice.bleDevice.name)) {
                        cachedNames.add(scannedDevice.bleDevice.name!!)
                        return@flatMap Observable.just(createBleRobotScanResult(scannedDevice, "-100"))
                    }
                }

                // && binds tighter than ||, so this reads: (no filter and robot-shaped), or
                // allowed by DeviceNames, or equal to the filter.
                if ((nameFilter == null && isValidRobot(scannedDevice) || isValidSerial(scannedDevice.bleDevice.name)) || (scannedDevice.bleDevice.name != null && scannedDevice.bleDevice.name == nameFilter)) {
                    logInfo("scannedDevice.bleDevice.name : ${scannedDevice.bleDevice.name}")
                    // A repeated name maps to Observable.empty(), which emits nothing and
                    // completes at once.
                    if (cachedNames.contains(scannedDevice.bleDevice.name!!)) return@flatMap Observable.empty<BleRobotScanResult>()
                    // The name is claimed before the lookup starts, so sightings during the
                    // request are skipped. If the lookup fails, doOnError below releases the name
                    // so a later sighting can retry. onErrorResumeNext then turns the error into
                    // an empty stream, so one failed lookup does not end the whole scan.
                    cachedNames.add(scannedDevice.bleDevice.name!!)

                    val robotConfiguration = getMotorUnitSerialAndPwsType(scannedDevice.bleDevice.name)
                    // When the decoded serial is blank, the raw name is used instead. This happens
                    // for a short name without "_PWS" or when decoding failed; for example
                    // "AB12345" is looked up as itself with type IOT.
                    val muSerial = if (robotConfiguration.first == "") scannedDevice.bleDevice.name else robotConfiguration.first

                    // Statuses other than success are expected here for some robot types,
                    // so they are filtered below instead of being rejected
                    RemoteDataSource.instance.cymeriaApi!!.getSerialDetailsByMU(SearchNearbyRequest(muSerial, robotConfiguration.second))
                        .subscribeOn(Schedulers.io())
                        .filter {
                            // A response with any status not listed is dropped, so this inner
                            // stream completes empty while the name stays in cachedNames.
                            val status = ApiStatus.getStatusCode(it.status)
                            logInfo("Show status: ${it.data.motorUnitSerial}")
                            logInfo("Show status: $status")
                            return@filter (status == ApiStatus.SUCCESS
                                    || status == ApiStatus.SERIAL_NUMBER_NOT_EXIST
                                    || status == ApiStatus.APP_DOESNT_SUPPORT_PRODUCT
                                    || status == ApiStatus.MOTOR_UNIT_DOESNT_EXIST_IN_DATABASE
                                    || status == ApiStatus.FREE_MOTOR_UNIT
                                    || status == ApiStatus.ROBOT_NOT_SUPPORTED_APP_SERVER_S100
                                    || status == ApiStatus.ROBOT_NOT_AUTHORIZED)
                        }.map {
                            // The S100 not-supported status is rewritten before the status is read
                            // again below, so the emitted status is the rewritten one.
                            if (ApiStatus.getStatusCode(it.status) == ApiStatus.ROBOT_NOT_SUPPORTED_APP_SERVER_S100) it.status = ApiStatus.APP_DOESNT_SUPPORT_PRODUCT_S100.toString()
                            // Missing fields are filled in the response itself: the serial with
                            // the looked-up muSerial and the description with "DOLPHIN".
                            if (it.data.serial.isNullOrEmpty()) it.data.serial = muSerial
                            if (it.data.description.isNullOrEmpty()) it.data.description = "DOLPHIN"

                            val bleRobotScanResult = BleRobotScanResult()
                            bleRobotScanResult.bluetoothDevice = scannedDevice.bleDevice.bluetoothDevice
                            bleRobotScanResult.robotRSSIRangeDrawable = scannedDevice.rssi
                            bleRobotScanResult.pelroZa = it
                            bleRobotScanResult.pelroZa?.data?.motorUnitSerial = it.data.motorUnitSerial

                            if (isValidSerial(scannedDevice.bleDevice.name)) {
                                logInfo("Show $it")
                            }

                            // A free motor unit replaces the server status with the NEW_MU code
                            // and gets the new-unit label. Otherwise the server status, possibly
                            // rewritten above, is kept and the type is ROBOT.
                            if (it.data.isFree == "Y") {
                                bleRobotScanResult.status = ApiStatus.getStatusCode(Constants.bleScanTypes.NEW_MU)
                                bleRobotScanResult.type = Constants.NEW_MU_STR
                            } else {
                                bleRobotScanResult.status = ApiStatus.getStatusCode(it.status)
                                bleRobotScanResult.type = Constants.ROBOT
                            }

                            return@map bleRobotScanResult
                        }.doOnError { cachedNames.remove(scannedDevice.bleDevice.name!!) }
                        .onErrorResumeNext(Observable.empty<BleRobotScanResult>())
                } else {
                    // A device that matches no rule adds nothing, and the scan keeps running.
                    return@flatMap Observable.empty<BleRobotScanResult>()
                }
            }
    }
}
