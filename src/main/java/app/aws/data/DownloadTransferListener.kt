/*
 * Bridges an S3 TransferUtility download to an RxJava SingleEmitter. COMPLETED emits the target
 * file, while FAILED or an error callback emits an error, and progress is ignored. Each emission
 * first checks that the subscriber has not disposed.
 */
package app.aws.data

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import io.reactivex.SingleEmitter
import java.io.File

class DownloadTransferListener(
    val emitter: SingleEmitter<File>,
    val file: File
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state == TransferState.COMPLETED) {

            if (!emitter.isDisposed) {
                emitter.onSuccess(file)
            }
        } else if (state == TransferState.FAILED) {
            if (!emitter.isDisposed) {
                // The error message carries only the transfer id.
                emitter.onError(Throwable(id.toString()))
            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    override fun onError(id: Int, ex: Exception?) {
        ex?.printStackTrace()
        if (!emitter.isDisposed) {
            // Uses the SDK's exception when there is one, otherwise a Throwable with the transfer
            // id.
            emitter.onError(ex ?: Throwable(id.toString()))
        }
    }
}
