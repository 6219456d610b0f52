/*
 * RxJava Action that rebuilds the current app features from the copy cached in preferences;
 * getFeatures yields null when the cached JSON fails to parse.
 */
package app.bootstrap;

import com.cymeria.app.data.model.appfeatures.AppFeatures;

import io.reactivex.functions.Action;

public final class AppFeaturesInitializer implements Action {

    public static final AppFeaturesInitializer instance = new AppFeaturesInitializer();

    @Override
    public void run() {
        FeatureProvider.INSTANCE.setCurrentFeatures(new AppFeatures(FeatureProvider.cache.getFeatures()));
    }

}
