/*
 * On dialog cancel, runs SplashNoInternetCoroutine for the activity inside runBlocking, which
 * blocks the calling thread until the suspend function completes; any throwable it raises is
 * rethrown unchanged.
 */
package app.splash;

import android.content.DialogInterface;

import com.cymeria.app.module.splash.SplashActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class BlockingCancelListener implements DialogInterface.OnCancelListener {
    public final SplashActivity activity;

    @Override
    public final void onCancel(DialogInterface it) {
        try {
            SplashActivity activity = this.activity;
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> SplashNoInternetCoroutineKt.SplashNoInternetCoroutine(activity, continuation));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public BlockingCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    // Rethrows any throwable, checked ones included, unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable is thrown as it is and
        // the method never returns normally.
        throw (T) thrown;
    }
}
