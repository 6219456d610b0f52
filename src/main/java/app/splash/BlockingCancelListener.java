package app.splash;

import android.content.DialogInterface;

import com.cymeria.app.module.splash.SplashActivity;

public final class BlockingCancelListener implements DialogInterface.OnCancelListener {
    public final SplashActivity activity;

    @Override
    public final void onCancel(DialogInterface it) {
        try {
            SplashActivity activity = this.activity;
            l.f.a.e.e.p.l_2.j0(null, new SplashNoInternetCoroutine(activity, null), 1, null);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public BlockingCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    // Rethrows any throwable, checked ones included, unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
