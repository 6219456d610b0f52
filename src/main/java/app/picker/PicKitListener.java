package app.picker;

/**
 * Callbacks of {@link PicKit}: the progress of a copy into the cache, and the file that was loaded.
 */
public interface PicKitListener {

    void onUriReturned();

    void onCopyStarted();

    void onCopyProgress(int progress);

    void onFileLoaded(String path, boolean isFromCamera, boolean isFromVideo, boolean success, String error);
}
