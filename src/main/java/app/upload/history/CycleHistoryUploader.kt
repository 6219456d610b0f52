/*
 * Uploads the robot's system data by reacting to EventBus events: id 60 (record count read) leads
 * to reading bank A, 61 to bank B, and 62 parses pendingData into a list of strings, sends it
 * through communication and then requests the record count again. A round ends when cycleCount is
 * zero at event 60 or a step fails; stopUpload clears uploading, unregisters from EventBus and
 * emits false on uploadingSubject, and resetUploadState clears the state for a new upload. The
 * four history loads share one rule: they work only while communication reports CONNECTED.
 */
package app.upload.history

import app.bootstrap.events.SelectableItem
import app.logging.AwsLogger
import app.scan.ByteUtils
import app.upload.cache.UploadDataCache
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.remote.robotnetwork.RobotCommunicationHistory
import com.cymeria.app.data.remote.robotnetwork.ble.profile.internalparamsreadprofile.GetSystemDataToUpload
import com.cymeria.app.data.remote.robotnetwork.systemData.UploadDataCommunicationManager
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request.UploadDataRequest
import com.cymeria.app.data.source.robot.RobotRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CycleHistoryUploader : RobotCommunicationHistory {

    /**
     * Gate for the whole flow: publishResult emits only while true, and event 60 does nothing more
     * when it is false but records remain.
     */
    @JvmField
    var uploading = false
    /**
     * Set only by onUploadFailed; resetUploadState does not clear it.
     */
    @JvmField
    var failed: Boolean
    /**
     * Compared at event 60: above zero continues to bank A, zero or less finishes the upload.
     */
    @JvmField
    var cycleCount: Int
    /**
     * Must hold the collected bytes when event 62 arrives, since the !! there throws otherwise;
     * cleared after each send and by resetUploadState.
     */
    @JvmField
    var pendingData: ByteArray? = null
    val communication: UploadDataCommunicationManager
    @JvmField
    val progressSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Being a BehaviorSubject, it hands its latest value to new subscribers; stopUpload emits
     * false on it.
     */
    @JvmField
    val uploadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Emits only to current subscribers, and only while uploading is true, through publishResult.
     */
    @JvmField
    val resultSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        cycleCount = 0
        failed = false
        // Every history load and the sendData of event 62 go through this one instance.
        communication = UploadDataCommunicationManager()
    }

    /**
     * Drops the result once uploading is false, so callers must publish before stopUpload clears
     * the flag.
     */
    fun publishResult(result: Boolean) {
        if (uploading) {
            resultSubject.onNext(result)
        }
    }

    /** Clears the collected data and the count before a new upload; uploading takes the given value. */
    fun resetUploadState(uploading: Boolean) {
        this.uploading = uploading
        cycleCount = 0
        pendingData = null
    }

    fun stopUpload() {
        AwsLogger.instance.log(TAG, "stop upload process")

        uploading = false
        // After this the class no longer receives SelectableItem events, so a late bank reply is
        // ignored.
        EventBus.getDefault().unregister(this)
        uploadingSubject.onNext(false)
    }

    fun onUploadFailed() {
        AwsLogger.instance.log(TAG, "upload process has been failed")
        // Order matters: true is published while uploading is still set, then failed is marked and
        // the flow stopped.
        publishResult(true)
        failed = true
        stopUpload()
    }

    /**
     * Returns an error Completable instead of throwing when communication is not CONNECTED; the
     * same check guards the three loads below.
     */
    override fun loadCycleFiles(cycleHistoryItem: CycleHistoryItem): Completable {
        if (communication.connectionStatus != ProgressConnectionStatus.CONNECTED) {
            return Completable.error(Throwable("uploadDataCommunication is not connected"))
        }

        return communication.loadCycleFiles(cycleHistoryItem)
    }

    override fun loadHistoryFromCycleCount(cycleCount: Int): Observable<CycleHistoryItem> {
        if (communication.connectionStatus != ProgressConnectionStatus.CONNECTED) {
            return Observable.error(Throwable("uploadDataCommunication is not connected"))
        }

        return communication.loadHistoryFromCycleCount(cycleCount)
    }

    override fun loadLastAvailableCycle(cycleCount: Int): Single<CycleHistoryItem> {
        if (communication.connectionStatus != ProgressConnectionStatus.CONNECTED) {
            return Single.error(Throwable("uploadDataCommunication is not connected"))
        }

        return communication.loadLastAvailableCycle(cycleCount)
    }

    override fun loadLastHistoryCycle(cycleCount: Int): Single<CycleHistoryItem> {
        if (communication.connectionStatus != ProgressConnectionStatus.CONNECTED) {
            return Single.error(Throwable("uploadDataCommunication is not connected"))
        }

        return communication.loadLastHistoryCycle(cycleCount)
    }

    /**
     * EventBus delivers here off the main thread, so the byte parsing and the send below do not
     * block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRobotEvent(robotEvent: SelectableItem) {
        when (robotEvent.id) {
            // number of records to upload was read
            60 -> if ((robotEvent.selected)) {
                // Example: cycleCount 5 while uploading requests bank A; cycleCount 5 with
                // uploading false returns without stopping; cycleCount 0 publishes false (if
                // uploading) and stops.
                if (cycleCount > 0) {

                    if (!uploading) {
                        return
                    }

                    RobotRepository.getInstance().readSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank.BANK_A)
                } else {


                    if (uploading) {
                        publishResult(false);
                    }

                    stopUpload();
                }
            } else {
                // A failed count read counts as an upload failure only while uploading; otherwise
                // it is ignored.
                if (uploading) {
                    onUploadFailed();
                }
            }

            // system data bank A was read
            61 -> if (robotEvent.selected) {
                RobotRepository.getInstance().readSystemDataToUpload(GetSystemDataToUpload.GetSystemDataBank.BANK_B)
            } else {
                // Unlike event 60, a failure here calls onUploadFailed whether or not uploading is
                // set.
                onUploadFailed()
            }

            // system data bank B was read: flatten its fields into strings and send them
            62 -> if (robotEvent.selected) {
                // Fixed offsets reach index 344, so data needs at least 345 bytes or an index
                // exception ends the handler.
                val data = pendingData!!
                // Fields are appended in byte order, so each value's position in the list is fixed
                // by this sequence; inserting or removing a line shifts all later entries.
                val list = ArrayList<String>()
                val serialNumber: String = ByteUtils.toAlphanumericString(data, 0, 12)
                list.add(serialNumber)
                list.add(ByteUtils.bytesToUnsignedShort(data[12], data[13]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[14], data[15]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[18], data[19]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[20], data[21]).toString())
                // and 0xff reads the signed byte as unsigned: byte -1 (0xFF) becomes 255, not -1;
                // every one-byte field uses the same pattern.
                list.add((data[22].toInt() and 0xff).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[23], data[24]).toString())
                list.add((data[25].toInt() and 0xff).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[26], data[27]).toString())
                list.add((data[28].toInt() and 0xff).toString())
                list.add((data[29].toInt() and 0xff).toString())
                val softwareVersion: String = ByteUtils.toAlphanumericString(data, 30, 8)
                list.add(softwareVersion)
                val mluSN: String = ByteUtils.toAlphanumericString(data, 38, 10)
                list.add(mluSN)
                val mluSoftwareVersion: String = ByteUtils.toAlphanumericString(data, 48, 8)
                list.add(mluSoftwareVersion)
                val ledCardSW: String = ByteUtils.toAlphanumericString(data, 56, 8)
                list.add(ledCardSW)
                list.add((data[64].toInt() and 0xff).toString())
                val ledCardSN: String = ByteUtils.toAlphanumericString(data, 65, 10)
                list.add(ledCardSN)
                list.add((data[75].toInt() and 0xff).toString())
                list.add((data[76].toInt() and 0xff).toString())
                list.add((data[77].toInt() and 0xff).toString())
                list.add((data[78].toInt() and 0xff).toString())
                list.add((data[79].toInt() and 0xff).toString())
                list.add((data[80].toInt() and 0xff).toString())

                // ten error records of 12 bytes each
                val errorArray = ByteUtils.subBytes(data, 81, 120)
                // i takes 0, 12, ..., 108, giving ten records of seven strings each, 70 entries;
                // 81 + 120 = 201 is where the fixed fields resume.
                for (i in 0 until 120 step 12) {
                    val error: ByteArray = ByteUtils.subBytes(errorArray, i, 12)
                    val errorValues = ArrayList<String>()
                    errorValues.add((error[0].toInt() and 0xff).toString())
                    errorValues.add(ByteUtils.bytesToUnsignedShort(error[1], error[2]).toString())
                    errorValues.add((error[3].toInt() and 0xff).toString())
                    errorValues.add(ByteUtils.bytesToUnsignedShort(error[4], error[5]).toString())
                    errorValues.add(ByteUtils.bytesToUnsignedShort(error[6], error[7]).toString())
                    errorValues.add(ByteUtils.bytesToUnsignedShort(error[8], error[9]).toString())
                    errorValues.add(ByteUtils.bytesToUnsignedShort(error[10], error[11]).toString())
                    list.addAll(errorValues)
                }

                list.add((data[201].toInt() and 0xff).toString())
                list.add((data[202].toInt() and 0xff).toString())
                list.add((data[203].toInt() and 0xff).toString())
                list.add((data[204].toInt() and 0xff).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[205], data[206]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[207], data[208]).toString())
                list.add((data[209].toInt() and 0xff).toString())
                val pwsSoftwareVersion: String = ByteUtils.toAlphanumericString(data, 210, 8)
                list.add(pwsSoftwareVersion)
                list.add(ByteUtils.bytesToInt(data.copyOfRange(218, 222)).toString())
                list.add(ByteUtils.bytesToInt(data.copyOfRange(222, 226)).toString())
                list.add(ByteUtils.bytesToInt(data.copyOfRange(226, 229)).toString())
                list.add((data[229].toInt() and 0xff).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[230], data[231]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[232], data[233]).toString())
                val programingOwner: String = ByteUtils.toAlphanumericString(data, 234, 7)
                list.add(programingOwner)
                val ipAddrReal: String = ByteUtils.toAlphanumericString(data, 241, 15)
                list.add(ipAddrReal)
                val wifiNetName: String = ByteUtils.toAlphanumericString(data, 256, 32)
                list.add(wifiNetName)
                val cycleHistoryCleaningCycleInit: String = ByteUtils.toAlphanumericString(data, 288, 12)
                list.add(cycleHistoryCleaningCycleInit)
                list.add(ByteUtils.bytesToInt(data.copyOfRange(300, 304)).toString())
                list.add(ByteUtils.bytesToInt(data.copyOfRange(304, 306)).toString())
                val cycleHistoryNavigationMode: String = ByteUtils.toAlphanumericString(data, 306, 8)
                list.add(cycleHistoryNavigationMode)
                val cycleHistoryCleaningMode: String = ByteUtils.toAlphanumericString(data, 314, 6)
                list.add(cycleHistoryCleaningMode)
                val cycleHistoryStopReason: String = ByteUtils.toAlphanumericString(data, 320, 10)
                list.add(cycleHistoryStopReason)
                list.add((data[330].toInt() and 0xff).toString())
                list.add((data[331].toInt() and 0xff).toString())
                list.add((data[332].toInt() and 0xff).toString())
                list.add((data[333].toInt() and 0xff).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[334], data[335]).toString())
                list.add((data[336].toInt() and 0xff).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[337], data[338]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[339], data[340]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[341], data[342]).toString())
                list.add(ByteUtils.bytesToUnsignedShort(data[343], data[344]).toString())

                // the turn-on count sits 18 bytes before the end of the data
                val turnOnCountIndex = data.size - 18
                // Unlike the fields above, this depends on data.size: for 400 bytes it reads
                // indices 382 and 383, for the minimum 345 bytes indices 327 and 328. It goes only
                // into the request's rTurnOnCount, not into the list.
                val turnOnCount = ByteUtils.bytesToUnsignedShort(data[turnOnCountIndex], data[turnOnCountIndex + 1])

                AwsLogger.instance.log(UploadDataHistoryConstants.TAG, "uploadData = $list")

                // The list is exposed through UploadDataCache only during the sendData call and
                // cleared right after.
                UploadDataCache.uploadData = list
                val request = UploadDataRequest()
                request.rTurnOnCount = turnOnCount
                request.setContent(list)
                // Both serials are read from the robot cache at send time, not from the parsed
                // bytes.
                request.setRobotSerial(RobotRepository.getInstance().robotCache.serialNumber)
                request.setMusn(RobotRepository.getInstance().robotCache.motorUnitSerial)
                communication.sendData(request)
                UploadDataCache.uploadData = null
                // Cleared before the next count request so the next round's event 62 cannot reuse
                // this block.
                pendingData = null
                RobotRepository.getInstance().readNumberOfRecordsToUpload()
            } else {
                // A failed bank B read ends the upload through onUploadFailed without sending.
                onUploadFailed()
            }
        }
    }

    companion object {
        /**
         * Tag for this class's own stop and failure logs; the parsed list is logged under
         * UploadDataHistoryConstants.TAG.
         */
        @JvmField
        val TAG: String = CycleHistoryUploader::class.java.simpleName
    }
}
