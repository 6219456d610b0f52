package app.picker;

/**
 * Storage roots that a document id of a secondary volume may sit under. Each is empty until the
 * device's storage layout is known; the folders are the usual mount points of removable volumes.
 */
public final class PicKitPaths {

    public static String pathToDirectory = "";
    public static String mountedPath = "";
    public static String possibleStorages = System.getenv("SECONDARY_STORAGE");
    public static final String[] folders = {"/storage/sdcard1", "/storage/extSdCard", "/mnt/extSdCard",
            "/mnt/sdcard/external_sd", "/mnt/external_sd", "/storage/usbcard1", "/storage/sdcard0"};

    private PicKitPaths() {
    }
}
