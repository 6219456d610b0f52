/*
 * Single shared, stateless touch listener that reports every touch as handled, so the view it is
 * attached to consumes all touch events.
 */
package app.home.tutorial;

import android.view.MotionEvent;
import android.view.View;

public final class TutorialTouchListener implements View.OnTouchListener {
    public static final TutorialTouchListener instance;

    static {
        instance = new TutorialTouchListener();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
