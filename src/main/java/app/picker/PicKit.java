/*
 * copyUriToCache tells the listener a Uri came back and a copy began, names the target from the
 * Uri's display name, then its last path segment, then a fixed default, and queues the copy on a
 * background thread shared by every instance. The copy reports its outcome through deliver, which
 * runs the callback on the main thread, and then clears the flags and the task. cleanup deletes
 * whatever earlier copies left in the cache folder.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Copies a picked Uri (a cloud document, or one whose path cannot be trusted) into the app's cache,
 * reading it in the background, and hands the copy's path to the listener on the UI thread.
 */
public class PicKit {

    private static final String CACHE_FOLDER = "picked";
    /**
     * One thread for all instances, so copies run one at a time in the order they were asked for.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final Context context;
    public final PicKitListener listener;
    private final Activity activity;
    /** The running copy, or null. */
    public Future<?> task;
    public boolean forceCopy;
    public boolean isCloudFile;
    public boolean errorReported;

    public PicKit(Context context, PicKitListener listener, Activity activity) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
    }

    public void copyUriToCache(Uri uri) {
        listener.onUriReturned();
        listener.onCopyStarted();
        String name = PicKitUtils.getDownloadFileName(context, uri);
        if (name == null) name = uri.getLastPathSegment();
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        // new File(name).getName() keeps only the last component: a display name of a/b.pdf is
        // saved as b.pdf inside the folder.
        File target = new File(folder, name == null ? "picked_file" : new File(name).getName());
        FutureTask<Void> copy = new FutureTask<Void>(() -> {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new java.io.FileNotFoundException(uri.toString());
                folder.mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // Progress is reported once, as 100, only after the whole file is written,
                // followed by the copy's path with success true.
                deliver(() -> listener.onCopyProgress(100));
                deliver(() -> listener.onFileLoaded(target.getAbsolutePath(), false, false, true, ""));
            } catch (Exception e) {
                // The message is also kept in PicKitUtils.lastError; the listener gets a null path
                // and success false.
                PicKitUtils.lastError = e.getMessage();
                deliver(() -> listener.onFileLoaded(null, false, false, false, e.getMessage()));
            } finally {
                // Runs on the worker thread after either outcome, so the next copy starts with
                // cleared flags and no task.
                forceCopy = false;
                isCloudFile = false;
                task = null;
            }
        }, null);
        task = copy;
        EXECUTOR.execute(copy);
    }

    /** Deletes the copies made into the cache. */
    public void cleanup(Context context) {
        File[] files = context == null ? null : new File(context.getCacheDir(), CACHE_FOLDER).listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }

    private void deliver(Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
        }
    }
}
