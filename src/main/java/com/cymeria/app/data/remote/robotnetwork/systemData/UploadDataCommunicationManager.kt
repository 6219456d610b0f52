/*
 * Runs an AWS IoT link used to upload robot data and to read cycle history. initializeConnection
 * requests AWS access for the robot's motor unit serial, maps it and connects. On success it
 * builds the cycle database manager and then opens the MQTT session with a listener. The upload
 * manager's connectionStatus gates both new connection attempts and publishing. The history
 * loaders delegate to the database manager, so they need a successful initializeConnection first.
 */
package com.cymeria.app.data.remote.robotnetwork.systemData

import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.model.ProgressConnectionStatus.CONNECTING
import com.cymeria.app.data.model.ProgressConnectionStatus.DISCONNECTED
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import com.cymeria.app.data.remote.robotnetwork.RobotCommunicationHistory
import com.cymeria.app.data.remote.robotnetwork.wifi.CycleDBManager
import com.cymeria.app.data.remote.robotnetwork.wifi.RequestGenerator
import com.cymeria.app.data.remote.robotnetwork.wifi.adpater.dynamic.request.UploadDataRequest
import com.cymeria.app.data.remote.server.request.AwsAccessRequest
import com.cymeria.app.data.source.robot.RobotRepository
import app.aws.session.AwsAccessMapper
import app.aws.session.AwsIotConnector
import unnamed.SessionStore
import app.logging.AwsLogger
import app.upload.aws.UploadDataAwsIotListener
import app.upload.aws.UploadDataAwsIotManager
import app.user.profile.UserRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class UploadDataCommunicationManager : RobotCommunicationHistory {
    private val TAG = "UploadDataManager"
    /**
     * Assigned only in awsProfileReceived. Any load method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cycleDBManager: CycleDBManager
    private val uploadDataAwsIOTManager = UploadDataAwsIotManager()
    private val requestGenerator = RequestGenerator()

    val connectionStatus: ProgressConnectionStatus
        get() = uploadDataAwsIOTManager.connectionStatus

    fun initializeConnection() {
        AwsLogger.log(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [initializeAWSConnection][UploadData] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        // Calls made while connecting or connected are ignored.
        if (uploadDataAwsIOTManager.connectionStatus !== DISCONNECTED) {
            return
        }
        // Set before the asynchronous request so that a second call made in the meantime returns
        // early.
        uploadDataAwsIOTManager.connectionStatus = CONNECTING
        val serialNumber = RobotRepository.getInstance().robot.motorUnitSerial
        UserRepository.instance.requestAwsAccess(AwsAccessRequest(serialNumber))
            .map(AwsAccessMapper.getInstance())
            .flatMapCompletable(AwsIotConnector.getInstance())
            .subscribe(
                {
                    // The database manager is built from the session manager before the MQTT
                    // session is connected.
                    awsProfileReceived()
                    awsIotManagerReady()
                }
            ) { e ->
                e.printStackTrace()
                // Resetting to DISCONNECTED lets a later call try again.
                uploadDataAwsIOTManager.connectionStatus = DISCONNECTED
            }
    }

    private fun awsProfileReceived() {
        val sessionManager = SessionStore.sessionManager
        cycleDBManager = CycleDBManager(sessionManager)
    }

    private fun awsIotManagerReady() {
        val sessionManager = SessionStore.sessionCache
        // Nothing connects if no session is cached.
        sessionManager?.connect(UploadDataAwsIotListener(uploadDataAwsIOTManager));
    }


    fun releaseConnection() {
        AwsLogger.log(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [releaseAWSConnection][UploadData] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        val sessionManager = SessionStore.sessionCache
        try {
            // Exceptions are printed and swallowed. This method itself does not change
            // connectionStatus.
            sessionManager?.mqttManager?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun sendData(uploadDataRequest: UploadDataRequest) {
        val uploadDataAwsIOTManager = uploadDataAwsIOTManager

        val dynamicRequest: String?
        dynamicRequest = requestGenerator.generateDynamicRequest(uploadDataRequest)


        // A request the generator cannot turn into a payload is dropped silently.
        if (dynamicRequest == null) {
            return
        }
        val topic = uploadDataAwsIOTManager.topics.mainTopic

        // Publishing also happens while the status is CONNECTING, not only after the connection is
        // established.
        if (uploadDataAwsIOTManager.connectionStatus !== DISCONNECTED) {
            SessionStore.sessionCache?.publish(dynamicRequest, topic)
        }
    }

    /**
     * This method and the three loaders below forward directly to cycleDBManager.
     */
    override fun loadCycleFiles(cycleHistoryItem: CycleHistoryItem): Completable {
        return cycleDBManager.getLoadHistoryFiles(cycleHistoryItem)
    }

    override fun loadHistoryFromCycleCount(cycleCount: Int): Observable<CycleHistoryItem> {
        return cycleDBManager.getHistoryFromCycleCount(cycleCount)
    }

    override fun loadLastAvailableCycle(cycleCount: Int): Single<CycleHistoryItem> {
        return cycleDBManager.getLastAvailableCycle(cycleCount)
    }

    override fun loadLastHistoryCycle(cycleCount: Int): Single<CycleHistoryItem> {
        return cycleDBManager.getHistoryCycle(cycleCount)
    }

}
