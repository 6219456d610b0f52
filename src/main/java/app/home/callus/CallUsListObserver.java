/*
 * Takes each new list of call-us entries, puts it into the activity's adapter and redraws the
 * whole list. Updates that arrive before the adapter exists are dropped.
 */
package app.home.callus;

import androidx.lifecycle.Observer;

import com.cymeria.app.module.main.home.callus.CallUsActivity;

import java.util.List;

public final class CallUsListObserver implements Observer {
    public final CallUsActivity activity;

    public CallUsListObserver(CallUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CallUsAdapter callUsAdapter = this.activity.getAdapter();
        if (callUsAdapter != null) {
            callUsAdapter.setItems((List) obj);
            callUsAdapter.notifyDataSetChanged();
        }
    }
}
