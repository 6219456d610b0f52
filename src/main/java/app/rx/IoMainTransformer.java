/*
 * Shared singleton RxJava transformer that makes an Observable subscribe on the io scheduler and
 * deliver its emissions on the Android main thread.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class IoMainTransformer
        implements ObservableTransformer<Object, Object> {
    public static final IoMainTransformer INSTANCE;

    static {
        INSTANCE = new IoMainTransformer();
    }

    @Override
    public final ObservableSource apply(Observable observable) {
        // subscribeOn moves the upstream work to the io pool, and observeOn then hands each item
        // to the main thread for UI code.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
