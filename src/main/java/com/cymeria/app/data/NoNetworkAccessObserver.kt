package com.cymeria.app.data

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.scan.AppUtils
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scan.LogUtils
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * This observer will check if a wifi connection exist and user have internet connection
 * by pinging to google server (8.8.8.8).
 */
object NoNetworkAccessObserver : LifecycleObserver {
    lateinit var contextReference: WeakReference<Context>
    @JvmField
    val noNetworkAccessSubject = BehaviorRelay.create<Boolean>()
    @JvmField
    val pingProcessSubject = BehaviorRelay.create<Boolean>()

    /**
     * The reachability probe's "host:port"; the system property "cymeria.probe.address" points it
     * elsewhere (tests and the start use this machine).
     */
    var probeAddress: String = System.getProperty("cymeria.probe.address") ?: "8.8.8.8:53"
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Cancels only the child coroutines, not the SupervisorJob, so the scope stays usable and a
     * later pingProcess() can start again.
     */
    fun dispose() {
        LogUtils.logDebug(this, "dispose NoNetworkAccessObserver")
        scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
    }

    /** Ends a running check loop, so that the next pingProcess() starts afresh. */
    fun resetPing() = dispose()

    /**
     * Starts one check and schedules the next one from inside it. Each rerun checks again for a
     * cloud connection over wifi, so the loop ends on its own once either is gone and emits false.
     */
    fun pingProcess() {
        // Check if ping process is still alive
        val pingNewScope = scope.coroutineContext[Job]
        LogUtils.logDebug(this, "pingProcess pingNewScope.isActive = ${pingNewScope?.isActive ?: true}")

        // Check if cloud connection and use of wifi is necessary in order to ping
        val isCloudConnection = ConnectionStateManager.isCloudCommunicationType()
        // Throws UninitializedPropertyAccessException if contextReference was never assigned.
        val isWifiConnection = AppUtils.isWifiConnected(contextReference.get())

        if (isCloudConnection && isWifiConnection) {
            // The coroutine calls pingProcess() again, which launches a new coroutine, so the call
            // chain does not grow.
            scope.launch {
                // Ping google server while running on io thread
                val isSuccess = withContext(Dispatchers.IO) {
                    LogUtils.logDebug(
                        this@NoNetworkAccessObserver,
                        "ping: to 8.8.8.8:53"
                    )
                    var result = false
                    try {
                        // A TCP connect to the public DNS port, not an ICMP ping. Success only
                        // means the address could be reached within the timeout.
                        val googleServerSocket = Socket()
                        val socketAddress = InetSocketAddress(
                            probeAddress.substringBeforeLast(':'),
                            probeAddress.substringAfterLast(':').toInt()
                        )
                        googleServerSocket.connect(socketAddress, 5 * 1000) // Try to connect in 5 sec
                        googleServerSocket.close()

                        result = true
                        LogUtils.logInfo(
                            this@NoNetworkAccessObserver,
                            "ping: to $socketAddress success"
                        )
                    } catch (ex: IOException) {
                        result = false
                        LogUtils.logInfo(
                            this@NoNetworkAccessObserver,
                            "ping: to 8.8.8.8 failed ${ex.localizedMessage}"
                        )
                    }

                    return@withContext result
                }

                // noNetworkAccessSubject carries whether the check succeeded. pingProcessSubject only says the
                // check applies.
                noNetworkAccessSubject.accept(isSuccess)
                pingProcessSubject.accept(true)

                // Retries after 10 s on failure and after 60 s on success. The 5 s connect timeout
                // adds to the cycle when the address is unreachable.
                if (!isSuccess) {
                    LogUtils.logError(this, "ping failed -> wait for 10 sec before call pingProcess()")
                    delay(10 * 1000) // Wait for 10 sec before ping to google server again
                    pingProcess()
                } else {
                    LogUtils.logWarning(this, "ping success -> wait for 60 sec before call pingProcess()")
                    delay(60 * 1000) // Wait for 60 sec before ping to google server again
                    pingProcess()
                }
            }
        } else {
            LogUtils.logDebug(this@NoNetworkAccessObserver, "pingProcess no need to check the connection isCloudConnection = $isCloudConnection isWifiConnection = $isWifiConnection")
            // Set false in order to indicate that the check is irrelevant
            pingProcessSubject.accept(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.logDebug(this@NoNetworkAccessObserver, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtils.logDebug(this@NoNetworkAccessObserver, "onStop")
        // Stops the ping loop until pingProcess() is called again.
        dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils.logDebug(this@NoNetworkAccessObserver, "onDestroy")
        dispose()
    }
}
