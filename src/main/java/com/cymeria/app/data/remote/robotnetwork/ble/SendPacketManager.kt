/*
 * Sends request profiles to the robot over BleChatManager one at a time from a FIFO queue, and
 * matches each incoming message against the request at the head. addNewPacket enqueues a request
 * and starts sending when idle. send writes the head and arms a timeout. onMessageReceived lets
 * the head parse the reply and passes the result to onMessageParsed, which either drops the head
 * and sends the next, renews the timer, or resends. The queue, the single timer, isSending and
 * both counters are shared by all these paths. Timer callbacks run on the Android main thread, and
 * messages that arrive while the queue is empty go to SpecialResponseManager instead.
 */
package com.cymeria.app.data.remote.robotnetwork.ble

import android.util.Log
import com.cymeria.app.data.model.ProgressConnectionStatus
import com.cymeria.app.data.remote.robotnetwork.ble.profile.AbstractRequestProfile
import com.cymeria.app.data.remote.robotnetwork.ble.profile.RequestSendingStatus
import app.bootstrap.events.SelectableItem
import app.scan.LogUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import app.logging.AwsLogger as AppLogger
import org.greenrobot.eventbus.EventBus

class SendPacketManager(private val bleChatManager: BleChatManager) {
    /**
     * Elements leave only through poll in onMessageParsed, replacement in addNewPacket, or
     * release; the head is the request currently being sent or retried.
     */
    private val sendPacketQueue: ConcurrentLinkedQueue<AbstractRequestProfile>
    /**
     * Single pending deadline for the head, which reports PARSE_STATE_FAILED when it fires. Every
     * path that arms a new timer disposes the previous one first, so at most one is live.
     */
    private var timeout: Disposable? = null
    /**
     * Set by every send() and cleared only when onMessageParsed finds nothing left to send.
     * addNewPacket checks it so it does not start a second send over one in progress.
     */
    private var isSending: Boolean
    /**
     * Timeouts counted for the current head, compared with its retry value. It is shared across
     * requests and reset to 0 on success or when the head is given up.
     */
    private var retryCounter: Int
    /**
     * Heads given up in a row with no incoming message in between; onMessageReceived resets it.
     */
    private var notRespondedCounter: Int
    /**
     * Last state returned by SpecialResponseManager for a message that arrived with the queue
     * empty; starts as PARSE_STATE_FAILED.
     */
    var state: Byte = AbstractRequestProfile.PARSE_STATE_FAILED
    /**
     * Advances the queue from a parse outcome. SUCCESS drops the head and sends the next, WAITING
     * extends the deadline, and FAILED (usually from the timer) either resends or gives up. Giving
     * up recurses into the SUCCESS branch, so a dropped head takes the same path as a completed
     * one.
     */
    private fun onMessageParsed(state: Byte) {
        if (state == AbstractRequestProfile.PARSE_STATE_SUCCESS) {
            LogUtils.logDebug(this, "PARSE_STATE_SUCCESS")
            retryCounter = 0
            // Heads dropped after their last attempt also end here as DONE; parsingResponseError
            // set to ERROR_WRITE_TIMEOUT is what tells them apart.
            sendPacketQueue.peek().status = RequestSendingStatus.DONE
            sendPacketQueue.poll()
            // Cancels the finished head's deadline so it cannot fire against the next request.
            if (timeout != null) {
                timeout!!.dispose()
            }
            if (sendPacketQueue.isEmpty()) {
                isSending = false
            } else {
                send()
            }
        } else if (state == AbstractRequestProfile.PARSE_STATE_WAITING) {
            LogUtils.log(Log.VERBOSE, TAG + " -------------------- PARSE_STATE_WAITING --------------------")
            if (timeout != null) {
                timeout!!.dispose()
            }
            // Each partial fragment restarts the head's full timeout, so a long reply keeps the
            // request alive while fragments keep coming. With the default timeout of 2, a gap over
            // 2 s between fragments counts as a failure.
            timeout = Completable.timer(
                sendPacketQueue.peek().timeOut.toLong(),
                TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread()).subscribe {
                onMessageParsed(AbstractRequestProfile.PARSE_STATE_FAILED)
            }
        } else if (state == AbstractRequestProfile.PARSE_STATE_FAILED) {
            LogUtils.logError(this, "PARSE_STATE_FAILED")
            // Example with the default retry of 2: the first timeout makes the counter 1 and
            // resends. The second makes it 2, and the head is given up after two writes, about 4 s
            // with the default 2 s timeout.
            retryCounter++

            if (retryCounter >= sendPacketQueue.peek().retry) {
                retryCounter = 0
                notRespondedCounter++
                if (!sendPacketQueue.isEmpty()) {
                    // Recorded on the head before it is dropped, so the profile carries
                    // ERROR_WRITE_TIMEOUT while ending up DONE.
                    sendPacketQueue.peek().parsingResponseError =
                        AbstractRequestProfile.ERROR_WRITE_TIMEOUT
                    sendPacketQueue.peek().logParseResponse(false, null)
                    AppLogger.d(
                        TAG,
                        "~~~~~~~~~~~~~~~~~~[onMessageParsed] FAILED AFTER RETRY [" + sendPacketQueue.peek()
                            .toString() + "] parseResponseData success = false ~~~~~~~~~~~~~~~~~~"
                    )
                }

                // The head being given up is still at the front here. With retry 2, the event is
                // posted when a second request in a row is given up with no message in between.
                // Because the test is equality, it is not posted again when the count reaches 3 or
                // 4.
                if (notRespondedCounter == sendPacketQueue.peek().retry) {
                    EventBus.getDefault().post(
                        SelectableItem(
                            100,
                            false,
                            "NOT_RESPONDING"
                        )
                    )
                }
                // Reuses the success path to mark the head DONE, poll it, cancel its timer, and
                // then move on to the next request or go idle.
                onMessageParsed(AbstractRequestProfile.PARSE_STATE_SUCCESS)
            } else {
                AppLogger.d(
                    TAG,
                    "~~~~~~~~~~~~~~~~~~[onMessageParsed] RETRY [" + sendPacketQueue.peek()
                        .toString() + "] retryCounter = " + retryCounter + " ~~~~~~~~~~~~~~~~~~"
                )
                if (!sendPacketQueue.isEmpty()) {
                    if (timeout != null) {
                        timeout!!.dispose()
                    }
                    // send() restarts the timer. The head is set back to WAITING so that send()
                    // writes the packet again.
                    sendPacketQueue.peek().status = RequestSendingStatus.WAITING
                    send()
                } else {
                    isSending = false
                }
            }
        }
    }

    /**
     * Builds a one-line summary of the queue size and keyTypes; for example, entries A and B give
     * "Size = 2 -> [ A,  B,  ] ".
     */
    private fun printQueue(): String {
        val stringBuilder = StringBuilder("Size = " + sendPacketQueue.size + " -> [")
        for (requestProfile in sendPacketQueue) {
            stringBuilder.append(" ").append(requestProfile.keyType).append(", ")
        }
        stringBuilder.append(" ] ")
        return stringBuilder.toString()
    }

    /**
     * Arms the head's timeout even when nothing is written, so an IN_PROGRESS head gets a fresh
     * deadline instead of a second write. Only a WAITING head is written, and it becomes
     * IN_PROGRESS first.
     */
    private fun send() {
        isSending = true
        if (timeout != null) {
            timeout!!.dispose()
        }
        timeout = Completable.timer(
            sendPacketQueue.peek().timeOut.toLong(),
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe {
            onMessageParsed(AbstractRequestProfile.PARSE_STATE_FAILED)
        }
        if (!sendPacketQueue.isEmpty() && sendPacketQueue.peek().status == RequestSendingStatus.WAITING) {
            sendPacketQueue.peek().status = RequestSendingStatus.IN_PROGRESS
            AppLogger.d(
                TAG,
                "~~~~~~~~~~~~~~~~~~ send: " + sendPacketQueue.peek().packet + " ~~~~~ " + sendPacketQueue.peek() + "~~~~~~~~~~~~~~~~~~"
            )
            // Writes the profile's cached packet text in the "keyType:hex" form built by
            // AbstractRequestProfile.
            bleChatManager.send(sendPacketQueue.peek().packet)
        }
    }

    /**
     * Queues a request, replacing an older unsent one of the same keyType, and starts sending if
     * the manager is idle. While disconnected, the request is only logged and dropped.
     */
    fun addNewPacket(requestProfile: AbstractRequestProfile) {
        if (bleChatManager.currentState == ProgressConnectionStatus.DISCONNECTED) {
            AppLogger.e(
                TAG,
                "~~~~~~~~~~~~~~[addNewPacket bleChatManager.getCurrentState() == ProgressConnectionStatus.DISCONNECTED]~~~~~~~~~~~~~~~~~~"
            )
            return
        }
        // The last waiting request of the same type is replaced by the new one
        var duplicatedProfile: AbstractRequestProfile? = null
        for (request in sendPacketQueue) {
            // Only WAITING entries qualify, so an IN_PROGRESS head is never replaced. An existing
            // entry whose duplicateInQueue() returns true is kept, and the new one is added beside
            // it.
            if (request.keyType == requestProfile.keyType && !request.duplicateInQueue() && request.status == RequestSendingStatus.WAITING) {
                duplicatedProfile = request
            }
        }
        if (duplicatedProfile != null) {
            sendPacketQueue.remove(duplicatedProfile)
        }
        // New requests go to the back, so a request that replaces another does not inherit its
        // position.
        sendPacketQueue.add(requestProfile)
        // Also restarts when the timer was cancelled.
        if (!isSending || timeout != null && timeout!!.isDisposed) {
            send()
        }
    }

    /**
     * Any incoming message counts as a sign of life and clears notRespondedCounter before it is
     * routed.
     */
    fun onMessageReceived(data: ByteArray) {
        notRespondedCounter = 0
        if (sendPacketQueue.isEmpty()) {
            val message = String(data, Charsets.UTF_8)
            // Example: "k:0a" splits into 2 parts and uses onResponseReceived. "k:" drops its
            // empty tail to 1 part and "a:b:c" has 3, so both go to onSecondResponseReceived.
            val keyValue = message.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (keyValue.size == 2) {
                state = SpecialResponseManager.onResponseReceived(data)
            } else {
                state = SpecialResponseManager.onSecondResponseReceived(data)
            }
            LogUtils.logInfo(this, "onMessageReceived parse by SpecialResponseManager state = $state")
        } else {
            // parseResponse also buffers fragments inside the head, so successive fragments of one
            // reply must reach the same head in order.
            val parseState = sendPacketQueue.peek().parseResponse(data)
            if (parseState == AbstractRequestProfile.PARSE_STATE_SUCCESS) {
                AppLogger.d(
                    TAG,
                    "[onMessageReceived] The first request in the queue [" + sendPacketQueue.peek() + "], parsed the response successfully"
                )
                onMessageParsed(parseState)
            } else if (parseState == AbstractRequestProfile.PARSE_STATE_WAITING) {
                AppLogger.e(
                    TAG,
                    "[onMessageReceived] The first request in the queue [" + sendPacketQueue.peek() + "] is waiting for the rest of the packet. renew timeout"
                )
                onMessageParsed(parseState)
            } else if (parseState == AbstractRequestProfile.PARSE_STATE_FAILED) {
                AppLogger.e(
                    TAG,
                    "[onMessageReceived] The first request in the queue [" + sendPacketQueue.peek() + "] parse failed. so SpecialResponseManager trying to response it"
                )
                // The head keeps its place and no retry is counted. Its timer keeps running, so it
                // is still retried when its time is up.
                SpecialResponseManager.onResponseReceived(data)
            }
        }
    }

    /**
     * Cancels the timer and empties the queue; the counters and isSending are left as they are.
     */
    fun release() {
        if (timeout != null) {
            timeout!!.dispose()
        }
        timeout = null
        sendPacketQueue.clear()
    }

    init {
        sendPacketQueue = ConcurrentLinkedQueue()
        isSending = false
        retryCounter = 0
        notRespondedCounter = 0
    }

    companion object {
        private const val TAG = "SendPacketManager"
        private const val PACKET_RESPONSE_TIME_OUT: Long = 2
        private const val PACKET_SEND_TIME_OUT: Long = 3
    }
}
