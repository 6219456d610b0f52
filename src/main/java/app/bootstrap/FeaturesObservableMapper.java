/*
 * RxJava Function that wraps a FeaturesResponse in a one-item Observable, fitting a flatMap step;
 * any other input fails the cast with ClassCastException.
 */
package app.bootstrap;

import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class FeaturesObservableMapper implements Function {

    public static final FeaturesObservableMapper instance = new FeaturesObservableMapper();

    @Override
    public Object apply(Object o) {
        FeaturesResponse features = (FeaturesResponse) o;

        return Observable.just(features);
    }
}
