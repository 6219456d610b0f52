// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia, only 5.x is served here): only the members the app calls.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
