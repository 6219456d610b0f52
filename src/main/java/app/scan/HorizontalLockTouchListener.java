/*
 * Touch listener that pins a gesture's x coordinate to where it went down, so the view it feeds
 * sees only vertical movement.
 */
package app.scan;

import android.view.MotionEvent;
import android.view.View;

public final class HorizontalLockTouchListener implements View.OnTouchListener {
    /**
     * x of the most recent ACTION_DOWN, reused by every later event until the next down.
     */
    public float lastX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean consume = false;

        // Gestures with more than one pointer are consumed and never reach the view.
        if(event.getPointerCount() > 1){
            return true;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                consume = false;
                break;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                consume = false;
                // Moves, ups and cancels are rewritten to the stored x and returned as not
                // consumed, so the view still handles them.
                event.setLocation(lastX, event.getY());
                break;
        }

        return consume;
    }
}
