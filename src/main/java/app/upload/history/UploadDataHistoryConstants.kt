/*
 * Holds the log tag under which CycleHistoryUploader logs the parsed upload list.
 */
package app.upload.history

class UploadDataHistoryConstants {
    companion object {
        val TAG: String = UploadDataHistoryConstants::class.java.simpleName
    }
}
