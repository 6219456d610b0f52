/*
 * Message bar that starts hidden and can show text that disappears on its own. setTextWithTimer
 * shows the bar and starts a main-thread timer kept in d. hide disposes that timer before hiding,
 * so a pending timer does not fire after a manual hide. setText only changes the message, without
 * showing the bar or starting a timer.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cymeria.app.R;

import app.ui.dialog.SnackBarClickListener;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SnackBarView extends ConstraintLayout {

    public Disposable d;
    public CustomTextView messageView;
    public ImageView actionButton;

    public SnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.custom_snackbar, this);
        messageView = findViewById(R.id.message);
        actionButton = findViewById(R.id.action_btn);
        actionButton.setOnClickListener(new SnackBarClickListener(this));

        hide();
    }

    public void hide() {
        if (d != null) {
            d.dispose();
        }

        setVisibility(GONE);
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setTextWithTimer(String text) {
        // Disposing the earlier timer restarts the countdown. A message shown 5 seconds after
        // another one stays for the full 7 seconds instead of vanishing after 2.
        if (d != null) {
            d.dispose();

        }

        setVisibility(VISIBLE);
        messageView.setText(text);

        // hide automatically after 7 seconds
        d = Completable
                .timer(7L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::hide);

    }
}
