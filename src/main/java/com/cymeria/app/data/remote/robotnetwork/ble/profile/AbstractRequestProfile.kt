/*
 * Base for a BLE request that builds its binary frame, caches it as "keyType:hex" text, and later
 * parses the device's reply. The packet getter assembles SOP, path, profile, instruction, data
 * length, data and CRC from the fields each subclass supplies. parseResponse reverses that layout,
 * buffers a reply split over several messages, and hands the acknowledgement byte and values to
 * the subclass. equals and hashCode both use the cached packet text. By default a request gets two
 * send attempts and a 2-second timeout, which SendPacketManager reads.
 */
package com.cymeria.app.data.remote.robotnetwork.ble.profile

import app.scan.ByteUtils
import java.util.Arrays
import app.logging.AwsLogger as AppLogger

abstract class AbstractRequestProfile : GeneratePacket, ParsePacket {
    /**
     * Profiles are equal when their packet text matches, so equals builds and caches the packet of
     * both objects.
     */
    override fun equals(obj: Any?): Boolean {
        return if (obj is AbstractRequestProfile) {
            obj.packet == packet
        } else {
            false
        }
    }

    /**
     * Set by SendPacketManager: WAITING until written, IN_PROGRESS while awaiting a reply, and
     * DONE when removed from the queue.
     */
    var status: RequestSendingStatus = RequestSendingStatus.WAITING
    /**
     * Blank means not built yet. Once set, the getter returns it unchanged, so later changes to
     * packetData or the other fields are not reflected.
     */
    private var finalGeneratedPacket: String = ""
    open val packet: String
        get() {
            if (!finalGeneratedPacket.isBlank()) {
                return finalGeneratedPacket
            }
            val data = packetData
            val profileInBytes = ByteUtils.shortToBytes(packetProfile)
            // The frame is 7 header bytes, then the data, then 2 CRC bytes. For example, 3 data
            // bytes give 12 bytes, with data at indexes 7 to 9 and CRC at 10 and 11.
            val packetSize = data.size + 7 + CRCLength
            val packet = ByteArray(packetSize)
            val packetLengthInBytes = ByteUtils.shortToBytes(data.size.toShort())
            packet[0] = SOP
            packet[1] = packetPath
            packet[2] = profileInBytes[0]
            packet[3] = profileInBytes[1]
            packet[4] = packetInstruction
            packet[5] = packetLengthInBytes[0]
            packet[6] = packetLengthInBytes[1]
            System.arraycopy(data, 0, packet, 7, data.size)
            // The CRC is computed over the whole array while its last two bytes are still zero,
            // then written into them.
            val CRC = ByteUtils.shortToBytes(RequestUtil.calculateCRC(packet))
            packet[packetSize - 2] = CRC[0]
            packet[packetSize - 1] = CRC[1]
            // Cached text is keyType, a colon and lowercase hex of the frame, the same shape
            // parseResponse expects from replies.
            finalGeneratedPacket = "$keyType:${ByteUtils.bytesToHex(packet).lowercase()}"
            AppLogger.d(TAG, finalGeneratedPacket)
            return finalGeneratedPacket
        }

    override fun hashCode(): Int {
        return packet.hashCode()
    }

    /**
     * Text of a reply still waiting for its remaining fragments; read only while
     * currentParsingState is WAITING.
     */
    private var finalResponsePacket: String? = null
    /**
     * WAITING only between a parse that returned WAITING and the next parseResponse call.
     */
    private var currentParsingState = PARSE_STATE_FAILED
    /**
     * Set by SendPacketManager to ERROR_WRITE_TIMEOUT when the request is given up.
     */
    var parsingResponseError: String? = null

    override fun logParseResponse(
        success: Boolean,
        parseResponseValueByKey: ByteArray?
    ) {
        logParseResponse(success, parseResponseValueByKey, null)
    }

    override fun logParseResponse(
        success: Boolean,
        data: ByteArray?,
        response: Any?
    ) {
        AppLogger.d(
            TAG,
            " ~~~~~~~~~~~~~~~~~~ parseResponseLog: " + keyType + " success = " + success + " data = " +
                (if (data != null) ByteUtils.bytesToHex(data) else "null") + ' ' + (response?.toString() ?: "")
        )
    }

    /**
     * Formats one line; for example, ("Mode", "01", "ON") gives "Mode: [byte 01] [realState ON]"
     * plus a newline.
     */
    fun getStringAfterParse(title: String, byte: String, realState: String): String {
        return "$title: [byte $byte] [realState $realState]\n"
    }

    /**
     * This function parses the response from the device and returns the parse state
     *
     * @param packet The raw response received from the device
     * @return the parse state of the Response
     */
    fun parseResponse(packet: ByteArray): Byte {
        // The reply arrives as UTF-8 text in the same "key:hex" shape as the request.
        val keyValue = String(packet, charset = Charsets.UTF_8)
        // A continuation fragment is appended as raw text, so it must not carry its own key and
        // colon. If it did, the split would give three parts and fail.
        val resKeyValue =
            if (currentParsingState == PARSE_STATE_WAITING) finalResponsePacket + keyValue else keyValue
        // Reset first so that any outcome other than a new WAITING drops the buffered text.
        currentParsingState = PARSE_STATE_FAILED
        val keyValueArray = resKeyValue.split(":")
        if (keyValueArray.size != 2) {
            return PARSE_STATE_FAILED
        } else {
            val payloadResponse = keyValueArray[1]
            var payloadResponseInBytes = ByteUtils.hexToBytes(payloadResponse.uppercase())
            // Bytes before the returned start position are cut off; a negative position fails the
            // parse.
            val sopPosition = RequestUtil.getSopPosition(payloadResponseInBytes)
            if (sopPosition < 0 || sopPosition > payloadResponseInBytes.size) {
                return PARSE_STATE_FAILED
            }
            payloadResponseInBytes = Arrays.copyOfRange(
                payloadResponseInBytes,
                sopPosition,
                payloadResponseInBytes.size
            )
            AppLogger.d(
                TAG,
                "~~~~~~~~~~~~~~~~~~[parseResponse]$resKeyValue~~~~~~~~~~~~~~~~~~"
            )
            // All 7 header bytes must be present before profile, instruction and length can be
            // read.
            if (payloadResponseInBytes.size < 7) {
                return PARSE_STATE_FAILED
            }

            val responseProfile = ByteUtils.bytesToUnsignedShort(
                payloadResponseInBytes[2],
                payloadResponseInBytes[3]
            ).toShort()
            val responseInstruction = payloadResponseInBytes[4]
            val dataLength = ByteUtils.bytesToShort(
                payloadResponseInBytes[5],
                payloadResponseInBytes[6]
            )
            if (dataLength < 0) {
                return PARSE_STATE_FAILED
            }
            // A reply for another profile or instruction fails here, and SendPacketManager then
            // offers it to SpecialResponseManager.
            if (responseProfile == packetProfile && responseInstruction == packetInstruction) {
                // The rest of the packet has not arrived yet
                if (dataLength > payloadResponseInBytes.size - 9) {
                    finalResponsePacket = resKeyValue
                    currentParsingState = PARSE_STATE_WAITING
                    return PARSE_STATE_WAITING
                }
                // At least the acknowledgement byte is required.
                if (dataLength < 1) {
                    return PARSE_STATE_FAILED
                }

                // Data occupies indexes 7 up to 7 + dataLength. Its first byte is the
                // acknowledgement, and the rest are the values passed to parseResponseData.
                val parseResponseValueByKey = Arrays.copyOfRange(
                    payloadResponseInBytes,
                    7,
                    dataLength + 7
                )
                val success = parseAcknowledgement(parseResponseValueByKey[0])
                val values = Arrays.copyOfRange(
                    parseResponseValueByKey,
                    1,
                    parseResponseValueByKey.size
                )
                parseResponseData(success, values)
                logParseResponse(success, values)
                return PARSE_STATE_SUCCESS
            }
            AppLogger.e(
                TAG,
                "~~~~~~~~~~~~~~~~~~Response dosn't match to request [profile = " +
                    ByteUtils.bytesToHex(ByteUtils.shortToBytes(responseProfile)) +
                    " packetProfile = " + ByteUtils.bytesToHex(ByteUtils.shortToBytes(packetProfile)) +
                    "] [instruction = " + ByteUtils.bytesToHex(byteArrayOf(responseInstruction)) +
                    " packetInstruction = " + ByteUtils.bytesToHex(byteArrayOf(packetInstruction)) +
                    "]~~~~~~~~~~~~~~~~~~"
            )
        }
        return PARSE_STATE_FAILED
    }

    /**
     * Two send attempts by default, and subclasses may override it.
     */
    override fun getRetry(): Int = Retry.MEDIUM.value

    /**
     * 2 seconds per attempt by default, since SendPacketManager reads the value in seconds.
     */
    override fun getTimeOut(): Int = BleRequestTimeout.LOW.value

    override fun toString(): String {
        return keyType
    }

    /**
     * Returning false lets addNewPacket replace this request with a newer one of the same keyType
     * while it is still WAITING.
     */
    override fun duplicateInQueue(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "AbstractRequestProfile"
        const val PARSE_STATE_SUCCESS: Byte = 0
        const val PARSE_STATE_FAILED: Byte = 1
        const val PARSE_STATE_WAITING: Byte = 2
        const val ERROR_WRITE_TIMEOUT = "ERROR_WRITE_TIMEOUT"
        /**
         * Field widths in bytes, 1 + 1 + 2 + 1 + 2 = 7, matching the header size used by the
         * packet getter and parseResponse; CRCLength follows the data.
         */
        private const val SOPLength = 1
        private const val pathLength = 1
        private const val profileLength = 2
        private const val instructionLength = 1
        private const val dataLenLength = 2
        private const val CRCLength = 2
        /**
         * Written as the first byte of every generated frame.
         */
        const val SOP = 0xAB.toByte()
    }
}
