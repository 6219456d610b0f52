package com.cymeria.app.module.main.home.syncDataView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cymeria.app.R;

import app.home.SyncDataListener;
import app.home.UploadClickListener;
import io.reactivex.disposables.Disposable;

/**
 * The "syncing data" banner of the home screen. HomeActivity slides it in and out and keeps the
 * timer that closes it on the view. Its button starts the upload of the robot's stored cycles.
 */
public class SyncDataView extends FrameLayout implements View.OnClickListener {

    /** Told when the sync banner's work is done. */
    public interface Listener {
    }

    private Listener listener;
    public Disposable timerDisposable;

    public SyncDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.sync_data_view, this);
        findViewById(R.id.sync_data_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener must be a SyncDataListener: it holds the home activity that runs the upload.
        if (listener != null) {
            new UploadClickListener(((SyncDataListener) listener).activity).onClick(view);
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
