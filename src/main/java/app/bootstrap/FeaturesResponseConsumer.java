/*
 * Applies a fetched FeaturesResponse as the current app features and caches it as JSON under
 * "visibility", the key AppPreferences.getFeatures reads back, so AppFeaturesInitializer can
 * restore it later. The write uses apply(), so it reaches disk in the background.
 */
package app.bootstrap;

import com.cymeria.app.data.model.appfeatures.AppFeatures;
import com.cymeria.app.data.remote.server.response.feature.FeaturesResponse;

import app.bootstrap.prefs.AppPreferences;
import io.reactivex.functions.Consumer;

public final class FeaturesResponseConsumer implements Consumer {

    public static final FeaturesResponseConsumer instance = new FeaturesResponseConsumer();

    @Override
    public void accept(Object o) {
        FeaturesResponse response = (FeaturesResponse) o;

        FeatureProvider.INSTANCE.setCurrentFeatures(new AppFeatures(response));
        AppPreferences cache = FeatureProvider.cache;
        cache.preferences.edit().putString("visibility", cache.toJson(response)).apply();
    }

}
