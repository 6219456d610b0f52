package app.ui.dialog2;

/** Callback to be executed when user makes selection. */
public interface ResultCallback {
    /**
     * Each dialog decides what the flag means; the exit paths here pass false.
     */
    void onResult(boolean b);
}
