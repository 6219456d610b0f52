/*
 * Each scan state sets the same group of widgets: the progress bar, the refresh container, the
 * title, the troubleshooting text and the adapter's network list. The list is rewritten in place
 * and then followed by notifyDataSetChanged. Views are looked up through getView() on every
 * update, and each Kotlin not-null check throws if the fragment has no view when a value arrives.
 * A Resource subtype other than the four handled ones passes every branch and leaves the screen as
 * it was.
 */
package app.setup.nearbywifi;

import android.view.View;

import androidx.lifecycle.Observer;

import com.cymeria.app.R;
import com.cymeria.app.data.model.WifiNetworkModel;
import com.cymeria.app.widget.CustomTextView;

import java.util.List;

import app.bootstrap.TranslationManager;
import app.livedata.Resource;
import app.scan.LogUtils;
import app.util.ViewOutlines;
import app.wifi.nearby.NearbyNetworksAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the nearby-networks screen from the scan state. Loading shows the spinner and clears the
 * list, Success fills the list, and Error or Exception shows the no-networks state. A null value is
 * ignored.
 */
public final class NetworkListObserver implements Observer {
    public final NearbyWifiFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        NearbyWifiFragment this$0 = this.owner;
        Resource resource = (Resource) t;
        int i = NearbyWifiFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (resource != null) {
            // Loading is the only state that shows the progress bar and hides cl_refresh. Success
            // and the failure states do the reverse.
            if (resource instanceof Resource.Loading) {
                View view = this$0.getView();
                View progressBar = view == null ? null : view.findViewById(R.id.pb_progress_bar_main);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pb_progress_bar_main");
                LogUtils.show(progressBar);
                View view2 = this$0.getView();
                View refresh = view2 == null ? null : view2.findViewById(R.id.cl_refresh);
                Intrinsics.checkNotNullExpressionValue(refresh, "cl_refresh");
                LogUtils.hide(refresh);
                View view3 = this$0.getView();
                CustomTextView customTextView = (CustomTextView) (view3 == null ? null : view3.findViewById(R.id.tv_wifi_title));
                // sets the translated text and returns the fragment's root view
                View view4 = ViewOutlines.setTranslatedTextAndGetView(TranslationManager.INSTANCE, R.string.network_sensing_header_looking, customTextView, this$0);
                // The troubleshooting text is found on the root view returned by the helper, so a
                // null return also gives null here, and the check below throws.
                View troubleshooting = view4 == null ? null : view4.findViewById(R.id.tv_troubleshooting_nearby_wifi);
                Intrinsics.checkNotNullExpressionValue(troubleshooting, "tv_troubleshooting_nearby_wifi");
                LogUtils.hide(troubleshooting);
                // adapter is a late-initialised property. If it was never assigned, Kotlin's
                // uninitialized-property exception is thrown, and the throw null after it is never
                // reached because that call always throws.
                NearbyNetworksAdapter nearbyNetworksAdapter = this$0.adapter;
                if (nearbyNetworksAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Clearing without adding anything keeps networks from an earlier result from
                // showing under the spinner.
                nearbyNetworksAdapter.networks.clear();
                nearbyNetworksAdapter.notifyDataSetChanged();
            } else if (resource instanceof Resource.Success) {
                View view6 = this$0.getView();
                View progressBar = view6 == null ? null : view6.findViewById(R.id.pb_progress_bar_main);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pb_progress_bar_main");
                LogUtils.hide(progressBar);
                View view7 = this$0.getView();
                View refresh = view7 == null ? null : view7.findViewById(R.id.cl_refresh);
                Intrinsics.checkNotNullExpressionValue(refresh, "cl_refresh");
                LogUtils.show(refresh);
                TranslationManager translationManager2 = TranslationManager.INSTANCE;
                View view8 = this$0.getView();
                CustomTextView customTextView3 = (CustomTextView) (view8 == null ? null : view8.findViewById(R.id.tv_wifi_title));
                // The second helper call finds the troubleshooting text on the root view returned
                // by the first, so both texts are set from translated strings in sequence.
                View view9 = ViewOutlines.setTranslatedTextAndGetView(translationManager2, R.string.network_sensing_header_choose_network, customTextView3, this$0);
                CustomTextView customTextView4 = (CustomTextView) (view9 == null ? null : view9.findViewById(R.id.tv_troubleshooting_nearby_wifi));
                // Success swaps the hint to the cant-find-my-network string and shows it next to
                // the filled list. Loading, by contrast, hides it.
                View view10 = ViewOutlines.setTranslatedTextAndGetView(translationManager2, R.string.network_sensing_cant_find_my_network, customTextView4, this$0);
                View troubleshooting = view10 == null ? null : view10.findViewById(R.id.tv_troubleshooting_nearby_wifi);
                Intrinsics.checkNotNullExpressionValue(troubleshooting, "tv_troubleshooting_nearby_wifi");
                LogUtils.show(troubleshooting);
                NearbyNetworksAdapter nearbyNetworksAdapter2 = this$0.adapter;
                if (nearbyNetworksAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The cast checks only that data is a List, and its elements are taken as
                // WifiNetworkModel without a check. Null data passes the cast and then fails the
                // not-null check below.
                List<WifiNetworkModel> list = (List) ((Resource.Success) resource).getData();
                Intrinsics.checkNotNullParameter(list, "list");
                // Clearing and then calling addAll replaces the contents while the adapter keeps
                // the same list object. An empty Success gives an empty list under the
                // choose-network header.
                nearbyNetworksAdapter2.networks.clear();
                nearbyNetworksAdapter2.networks.addAll(list);
                nearbyNetworksAdapter2.notifyDataSetChanged();
            } else if ((resource instanceof Resource.Error) || (resource instanceof Resource.Exception)) {
                View view11 = this$0.getView();
                View progressBar = view11 == null ? null : view11.findViewById(R.id.pb_progress_bar_main);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pb_progress_bar_main");
                LogUtils.hide(progressBar);
                View view12 = this$0.getView();
                View refresh = view12 == null ? null : view12.findViewById(R.id.cl_refresh);
                Intrinsics.checkNotNullExpressionValue(refresh, "cl_refresh");
                LogUtils.show(refresh);
                TranslationManager translationManager3 = TranslationManager.INSTANCE;
                View view13 = this$0.getView();
                CustomTextView customTextView5 = (CustomTextView) (view13 == null ? null : view13.findViewById(R.id.tv_wifi_title));
                View view14 = ViewOutlines.setTranslatedTextAndGetView(translationManager3, R.string.network_sensing_header_no_networks, customTextView5, this$0);
                CustomTextView customTextView6 = (CustomTextView) (view14 == null ? null : view14.findViewById(R.id.tv_troubleshooting_nearby_wifi));
                View view15 = ViewOutlines.setTranslatedTextAndGetView(translationManager3, R.string.network_sensing_cant_find_networks, customTextView6, this$0);
                View troubleshooting = view15 == null ? null : view15.findViewById(R.id.tv_troubleshooting_nearby_wifi);
                Intrinsics.checkNotNullExpressionValue(troubleshooting, "tv_troubleshooting_nearby_wifi");
                LogUtils.show(troubleshooting);
                NearbyNetworksAdapter nearbyNetworksAdapter3 = this$0.adapter;
                if (nearbyNetworksAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                nearbyNetworksAdapter3.networks.clear();
                nearbyNetworksAdapter3.notifyDataSetChanged();
            }
        }
    }

    public NetworkListObserver(NearbyWifiFragment nearbyWifiFragment) {
        this.owner = nearbyWifiFragment;
    }
}
