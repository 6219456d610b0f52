/*
 * Fragment that lists support options in a RecyclerView. When its view is created, it sets the
 * toolbar without the back arrow, records a support screen view, and links a new
 * SupportMarkerListener back to itself. It then builds a SupportAdapter from the static support
 * item list plus the items reported by the current connectivity indicator. That connectivity list
 * goes to both the adapter and the click handler, so those rows are shown disabled and ignore
 * taps. onDestroyView clears the listener's back-reference to the fragment.
 */
package app.ui.support;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.support.SupportItem;

import java.util.ArrayList;
import java.util.List;

import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsScreenViewType;
import app.analytics.screen.Section;
import app.home.BaseHomeFragment;
import app.connectivity.indicator.ConnectivityPopup;
import app.ui.dialog.DividerItemDecoration;

public class DiagnosticsScreen extends BaseHomeFragment implements SupportMarker {
    public RecyclerView recyclerView;
    public SupportAdapter adapter;
    public SupportListener listener;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_support;
    }

    @Override
    public void onDestroyView() {
        // The listener is cast to SupportMarkerListener, so it must be the instance created in
        // onViewCreated.
        SupportListener it = listener;
        (((SupportMarkerListener) it)).listener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        (((HomeActivity) getActivity())).showArrowToolbar(false);

        AnalyticsManager.Companion.getInstance().trackScreen(new AnalyticsScreenViewType.SupportScreen(new Section.MainScreen()));

        listener = new SupportMarkerListener();
        ((SupportMarkerListener) listener).listener = this;

        recyclerView = view.findViewById(R.id.support_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1,
                R.color.grey, 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        ConnectivityPopup indicator = getCurrentConnectivityIndicator();
        // With no indicator, an empty list is used, so every support row is enabled and clickable.
        List<SupportItem> connectivityItems = indicator != null ? indicator.getSupportItems() : new ArrayList<>();
        List<SupportItem> supportItems = SupportItem.Companion.getSupportItemList();

        adapter = new SupportAdapter(supportItems, connectivityItems, new SupportItemClickHandler(this, connectivityItems));
        recyclerView.setAdapter(adapter);
    }
}
