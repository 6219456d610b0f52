package app.scan

import app.util.logInfo
import com.cymeria.app.app.CymeriaApplication
import com.cymeria.app.data.model.BleRobotScanResult
import com.cymeria.app.data.model.SearchNearbyRequest
import com.cymeria.app.data.remote.RemoteDataSource
import com.cymeria.app.data.remote.server.ApiStatus
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object BleScanner {
    private val rxBleClient = RxBleClient.create(CymeriaApplication.getContext())
    /**
     * Names already reported are kept here for the life of this object and nothing here clears
     * them. Matching is by advertised name, so a second device with the same name is dropped.
     */
    private var cachedList = ArrayList<String>()

    /**
     * Builds a result without server details. Status "-99" marks a Ble pws and "-100" an Iot pws;
     * any other status leaves the type empty.
     */
    private fun createBleRobotScanResult(scanResult: com.polidea.rxandroidble2.scan.ScanResult,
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

    /**
     * A null and an empty nameFilter differ. Both allow the pws checks, but only null allows the
     * isValidRobot check.
     */
    fun scanForRobots(nameFilter: String?): Observable<BleRobotScanResult> {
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
                    // A pws name that was already reported is not returned here; it falls through
                    // to the later checks.
                    if (!cachedList.contains(scannedDevice.bleDevice.name)) {
                        cachedList.add(scannedDevice.bleDevice.name!!)
                        return@flatMap Observable.just(createBleRobotScanResult(scannedDevice, "-99"))
                    }
                }

                if (nameFilter.isNullOrEmpty() && isValidIotPW(scannedDevice)) {
                    if (!cachedList.contains(scannedDevice.bleDevice.name)) {
                        cachedList.add(scannedDevice.bleDevice.name!!)
                        return@flatMap Observable.just(createBleRobotScanResult(scannedDevice, "-100"))
                    }
                }

                // && binds before ||, so a name that passes isValidSerial is looked up whatever
                // nameFilter is.
                if ((nameFilter == null && isValidRobot(scannedDevice) || isValidSerial(scannedDevice.bleDevice.name)) || (scannedDevice.bleDevice.name != null && scannedDevice.bleDevice.name == nameFilter)) {
                    logInfo("scannedDevice.bleDevice.name : ${scannedDevice.bleDevice.name}")
                    // A repeated name maps to Observable.never(), which emits nothing and never
                    // completes.
                    if (cachedList.contains(scannedDevice.bleDevice.name!!)) return@flatMap Observable.never<BleRobotScanResult>()
                    cachedList.add(scannedDevice.bleDevice.name!!)

                    val robotConfiguration = getMotorUnitSerialAndPwsType(scannedDevice.bleDevice.name)
                    // When no motor unit serial can be parsed from the name, the advertised name
                    // itself is sent as the serial.
                    val muSerial = if (robotConfiguration.first == "") scannedDevice.bleDevice.name else robotConfiguration.first

                    // Statuses other than success are expected here for some robot types,
                    // so they are filtered below instead of being rejected
                    RemoteDataSource.instance.cymeriaApi!!.getSerialDetailsByMU(SearchNearbyRequest(muSerial, robotConfiguration.second))
                        .subscribeOn(Schedulers.io())
                        .filter {
                            val status = ApiStatus.getStatusCode(it.status)
                            logInfo("Show status: ${it.data.motorUnitSerial}")
                            logInfo("Show status: $status")
                            // Responses with any status not listed here are dropped without
                            // emitting a result.
                            return@filter (status == ApiStatus.SUCCESS
                                    || status == ApiStatus.SERIAL_NUMBER_NOT_EXIST
                                    || status == ApiStatus.APP_DOESNT_SUPPORT_PRODUCT
                                    || status == ApiStatus.MOTOR_UNIT_DOESNT_EXIST_IN_DATABASE
                                    || status == ApiStatus.FREE_MOTOR_UNIT
                                    || status == ApiStatus.ROBOT_NOT_SUPPORTED_APP_SERVER_S100
                                    || status == ApiStatus.ROBOT_NOT_AUTHORIZED)
                        }.map {
                            // An S100 not-supported answer is reported to the caller as
                            // APP_DOESNT_SUPPORT_PRODUCT_S100.
                            if (ApiStatus.getStatusCode(it.status) == ApiStatus.ROBOT_NOT_SUPPORTED_APP_SERVER_S100) it.status = ApiStatus.APP_DOESNT_SUPPORT_PRODUCT_S100.toString()
                            // An empty serial is filled with the serial that was queried, and an
                            // empty description with "DOLPHIN".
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

                            // A free unit is reported as a new MU whatever status the server
                            // returned.
                            if (it.data.isFree == "Y") {
                                bleRobotScanResult.status = ApiStatus.getStatusCode(Constants.bleScanTypes.NEW_MU)
                                bleRobotScanResult.type = Constants.NEW_MU_STR
                            } else {
                                bleRobotScanResult.status = ApiStatus.getStatusCode(it.status)
                                bleRobotScanResult.type = Constants.ROBOT
                            }

                            return@map bleRobotScanResult
                        }.doOnError {}
                } else {
                    return@flatMap Observable.empty<BleRobotScanResult>()
                }
            }
    }
}
