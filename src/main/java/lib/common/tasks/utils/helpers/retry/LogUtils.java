package lib.common.tasks.utils.helpers.retry;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Retries a step that reports success, such as a BLE request that the stack may refuse while busy.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Runs action after initialDelayMillis, then every periodMillis until it returns true, at most
     * times tries. If no try succeeds (or one throws), onGiveUp runs once.
     */
    public static void retry(long initialDelayMillis, long periodMillis, int times,
                             Callable<Boolean> action, Runnable onGiveUp) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            private int tries;

            @Override
            public void run() {
                tries++;
                boolean done;
                try {
                    done = Boolean.TRUE.equals(action.call());
                } catch (Exception e) {
                    onGiveUp.run();
                    return;
                }
                if (done) return;
                if (tries < times) {
                    handler.postDelayed(this, periodMillis);
                } else {
                    onGiveUp.run();
                }
            }
        }, initialDelayMillis);
    }
}
