/*
 * Plays a video bundled in the app assets full screen, starting it as soon as the player reports
 * it is prepared and closing the activity when playback completes. The activity registers itself
 * as both listeners on the VideoView. If the activity stops while the video is playing, it pauses
 * the video and sets resumeOnStart, so the next onStart restarts playback and clears the flag.
 */
package com.cymeria.app.module.dashboard;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.cymeria.app.R;

public class VideoPlayerActivity extends AppCompatActivity implements OnPreparedListener, OnCompletionListener {

    /**
     * Set only when onStop paused a playing video. It is cleared after onStart resumes playback,
     * so a later start does not replay a video the user had already stopped.
     */
    public boolean resumeOnStart = false;
    public VideoView videoView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video_play_activity_video_view);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath("file:///android_asset/dolphin.mp4");
    }

    @Override
    public void onPrepared() {
        // Starts only after preparation; a start call before the source has loaded would have
        // nothing to play.
        videoView.start();
    }

    @Override
    public void onCompletion() {
        // Closes the screen as soon as the video ends, which returns the user to the previous
        // activity.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (resumeOnStart) {
            videoView.start();
            resumeOnStart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        videoView.getCurrentPosition();
        //Checks if we are currently playing
        if (videoView.isPlaying()) {
            resumeOnStart = true;
            videoView.pause();
        }
    }
}
