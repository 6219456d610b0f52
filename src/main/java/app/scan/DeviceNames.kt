package app.scan

/**
 * Bluetooth names that a robot advertises: its motor-unit serial, hex-encoded, twelve or more
 * hex digits (BleScanner decodes the first twelve into the serial).
 */
object DeviceNames {
    private val ENCODED_SERIAL = Regex("^[0-9A-Fa-f]{12,}$")

    @JvmStatic
    fun isAllowed(deviceName: String?): Boolean = deviceName != null && ENCODED_SERIAL.matches(deviceName)
}
