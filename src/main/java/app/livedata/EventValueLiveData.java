/*
 * Subclass of EventLiveData whose setValue and postValue overrides only pass the value straight to
 * the superclass.
 */
package app.livedata;

import com.cymeria.app.util.livedata.EventLiveData;

public class EventValueLiveData<T> extends EventLiveData<T> {


    @Override
    public void postValue(final T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(final T value) {
        super.setValue(value);
    }
}
