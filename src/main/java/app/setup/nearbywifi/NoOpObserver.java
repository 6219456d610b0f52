/*
 * Shared stateless observer that casts a Boolean and ignores it. A value of another type throws
 * ClassCastException.
 */
package app.setup.nearbywifi;

import androidx.lifecycle.Observer;

public final class NoOpObserver implements Observer {
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        Boolean bool = (Boolean) t;
        int i = ChooseNetworkFragment.DEFAULT_VALUE;
    }
}
