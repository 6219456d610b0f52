/*
 * Wraps an S3 download in a Single. Each subscribe starts a transfer of the named object from the
 * downloader's bucket into a file of the same name in the app's files directory. The emitter and
 * the target file are handed to a transfer listener, because this method never signals success
 * itself.
 */
package app.aws.data;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.cymeria.app.app.CymeriaApplication;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import java.io.File;

public final class S3FileDownloader implements SingleOnSubscribe<File> {
    public final String fileName;
    public final S3Downloader downloader;

    public S3FileDownloader(String fileName, S3Downloader s3Downloader) {
        this.fileName = fileName;
        this.downloader = s3Downloader;
    }

    @Override
    public final void subscribe(SingleEmitter<File> emitter) {
        String fileName = this.fileName;
        S3Downloader downloader = this.downloader;
        try {
            // The object is saved under the same name in the app's files directory
            File file = new File(CymeriaApplication.instance.getFilesDir(), fileName);
            TransferUtility transferUtility = downloader.transferUtility;
            // With no transfer utility no download starts, and this method emits nothing.
            if (transferUtility != null) {
                transferUtility.download(downloader.bucketName, fileName, file, new DownloadTransferListener(emitter, file));
            }
        } catch (Exception e) {
            SingleEmitter<File> emitter1 = emitter;
            // Errors while building the path or starting the transfer fail the Single, unless it
            // was already disposed.
            if (!emitter1.isDisposed()) {
                emitter1.onError(e);
            }
        }
    }
}
