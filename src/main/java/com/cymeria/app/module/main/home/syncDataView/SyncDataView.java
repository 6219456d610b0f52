package com.cymeria.app.module.main.home.syncDataView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

/**
 * The "syncing data" banner of the home screen. HomeActivity slides it in and out and keeps the
 * timer that closes it on the view.
 */
public class SyncDataView extends FrameLayout {

    /** Told when the sync banner's work is done. */
    public interface Listener {
    }

    private Listener listener;
    public Disposable timerDisposable;

    public SyncDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
