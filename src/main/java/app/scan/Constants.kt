package app.scan

/** Result types and statuses that BleScanner gives its scan results. */
object Constants {
    const val NEW_MU_STR = "new motor unit"
    const val ROBOT = "robot"

    object bleScanTypes {
        /** Status of a motor unit that the server reports as free. */
        const val NEW_MU = "-101"
    }
}
