package app.upload.cache

/** The system data being sent to the cloud, held while one upload request is built and sent. */
object UploadDataCache {
    @JvmStatic
    var uploadData: List<String>? = null
}
