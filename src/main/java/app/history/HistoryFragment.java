/*
 * Shows the robot's cycle history in a paged RecyclerView, backed by CycleHistoryPresenter, which
 * holds the loaded items, the attached view and the disposables. onCreate builds the presenter.
 * onViewCreated wires the views, adapter and scroll paging, attaches the fragment as the
 * presenter's view, and can jump straight to a detail screen from an argument. onResume either
 * starts a load from the robot's cycle counter or rebuilds the adapter from cached items, and
 * showHistoryItems appends each page. Over a BLE connection no history is loaded and the no-wifi
 * view is shown instead; onDestroyView detaches everything.
 */
package app.history;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomButton;
import com.cymeria.app.widget.setwifiview.NoWifiView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import app.home.BaseHomeFragment;
import app.ui.dialog2.AppDialogs;

import app.history.list2.HistoryAdapter;
import app.history.list2.HistoryRecyclerItem;
import app.history.list.header.HeaderItem;
import app.history.detail.HistoryDetailFragment;

public class HistoryFragment extends BaseHomeFragment implements HistoryViewContract {
    /**
     * Always 0; EmptyClickListener reads it.
     */
    public static final int emptyCount = 0;
    public HistoryAdapter adapter;
    /**
     * Gates scroll paging: showHistoryItems sets it true, and it is cleared when a page request
     * starts or when no older cycles remain.
     */
    public boolean canLoadMore;
    /**
     * Stays null until onResume creates it; hideLoadingDialog checks for null before dismissing.
     */
    public Dialog loadingDialog;
    public View loadMoreProgressBar;
    public ConstraintLayout parentLayout;
    public CustomButton notHistoryActionButton;
    public View noHistoryView;
    public NoWifiView noWifiView;
    public RecyclerView historyRecyclerView;
    /**
     * Created once in onCreate, so it outlives each view; onDestroyView empties its items and
     * detaches its view.
     */
    public CycleHistoryPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new CycleHistoryPresenter();
    }

    @Override
    public void onDestroyView() {
        CycleHistoryPresenter cycleHistoryPresenter = this.presenter;
        // Cleared first, so pending loads cannot call back into a destroyed view.
        cycleHistoryPresenter.disposables.clear();
        hideLoadingDialog();
        // Clearing the items makes the next onResume after the view is recreated reload from the
        // robot's latest cycle instead of reusing the old list.
        cycleHistoryPresenter.items.clear();
        // Callbacks check presenter.view for null, so after this they skip all UI work.
        cycleHistoryPresenter.view = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        CycleHistoryPresenter cycleHistoryPresenter = this.presenter;
        Objects.requireNonNull(cycleHistoryPresenter);
        // Over BLE nothing is fetched; onViewCreated shows the no-wifi view for that case.
        if (!ConnectionStateManager.INSTANCE.isBLECommunicationType()) {
            if (cycleHistoryPresenter.items.isEmpty()) {
                // A dialog that is already showing means a load is in flight, so returning here
                // avoids a second request.
                if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                    return;
                }
                HistoryViewContract historyViewContract = cycleHistoryPresenter.view;
                if (historyViewContract != null) {
                    HistoryFragment historyFragment = (HistoryFragment) historyViewContract;
                    historyFragment.loadingDialog = AppDialogs.createLoadingDialog(historyFragment.getContext(), (int) R.string.loading_data, (int) R.string.please_wait);
                    historyFragment.loadingDialog.show();
                    // 8 is View.GONE: the list and the empty state stay hidden while loading.
                    historyFragment.historyRecyclerView.setVisibility(8);
                    historyFragment.noHistoryView.setVisibility(8);
                }
                // Starts from the cycle counter plus one, e.g. a counter of 42 passes 43 to
                // loadHistory.
                cycleHistoryPresenter.loadHistory(RobotRepository.getInstance().robot.getInformation().getRobotCycleCounter() + 1);
                return;
            }
            HistoryViewContract historyViewContract2 = cycleHistoryPresenter.view;
            if (historyViewContract2 != null) {
                List<HistoryRecyclerItem> list = cycleHistoryPresenter.items;
                HistoryFragment historyFragment2 = (HistoryFragment) historyViewContract2;
                HistoryAdapter historyAdapter = historyFragment2.adapter;
                // Rebuilds the list from the cached items. Resetting latestCycle makes
                // showHistoryItems pick it again, and the single HeaderItem re-added at position 0
                // is the row its notifyItemChanged(0) refreshes.
                historyAdapter.latestCycle = null;
                List<HistoryRecyclerItem> historyItems = historyAdapter.historyItems;
                historyItems.clear();
                historyItems.add(new HeaderItem());
                historyFragment2.showHistoryItems(list);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        showArrowToolbar(false);
        View findViewById = view.findViewById(R.id.load_more_progress_bar);
        this.loadMoreProgressBar = findViewById;
        // 8 is GONE and 0 is VISIBLE throughout; the progress bar shows only while a page loads.
        findViewById.setVisibility(8);
        View noHistory = view.findViewById(R.id.no_history);
        this.noHistoryView = noHistory;
        CustomButton customButton = (CustomButton) noHistory.findViewById(R.id.not_history_action_btn);
        this.notHistoryActionButton = customButton;
        customButton.setOnClickListener(new ParentFragmentOpener(this));
        this.noWifiView = (NoWifiView) view.findViewById(R.id.no_wifi_view);
        this.parentLayout = (ConstraintLayout) view.findViewById(R.id.history_fragment_parent_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.history_recyclerview);
        this.historyRecyclerView = recyclerView;
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, and a positive direction for canScrollVertically
                // asks whether the list can move further down, so false here means the bottom has
                // been reached.
                if (dy > 0 && !recyclerView.canScrollVertically(130)) {
                    HistoryFragment historyFragment = HistoryFragment.this;
                    if (historyFragment.canLoadMore) {
                        // Cleared before the request so repeated scroll events at the bottom do
                        // not start duplicate loads.
                        historyFragment.canLoadMore = false;
                        historyFragment.loadMoreProgressBar.setVisibility(0);
                        CycleHistoryPresenter cycleHistoryPresenter = HistoryFragment.this.presenter;
                        int lastCycleCount = cycleHistoryPresenter.lastCycleCount;
                        // A positive lastCycleCount is passed on as the start of the next page; at
                        // 0 or below there is nothing older, so paging stays off and the list is
                        // shown without the spinner.
                        if (lastCycleCount > 0) {
                            cycleHistoryPresenter.loadHistory(lastCycleCount);
                            return;
                        }
                        HistoryViewContract historyViewContract = cycleHistoryPresenter.view;
                        if (historyViewContract != null) {
                            HistoryFragment historyFragment2 = (HistoryFragment) historyViewContract;
                            historyFragment2.canLoadMore = false;
                            historyFragment2.setLoadMoreVisible(false);
                            historyFragment2.historyRecyclerView.setVisibility(0);
                            historyFragment2.noHistoryView.setVisibility(8);
                        }
                    }
                }
            }
        });
        // The adapter starts empty; onResume adds the header row before any page.
        this.adapter = new HistoryAdapter(new ArrayList(), new HistoryItemCallback(this), new HistoryFragmentCallback(this));
        this.historyRecyclerView.setAdapter(this.adapter);
        CycleHistoryItem cycleHistoryItem = null;
        // A CycleHistoryItem passed under "historyCycleTurnOnCount" opens its detail once;
        // removing the key keeps it from reopening when the view is created again.
        if (getArguments() != null) {
            cycleHistoryItem = (CycleHistoryItem) getArguments().getSerializable("historyCycleTurnOnCount");
            getArguments().remove("historyCycleTurnOnCount");
        }
        CycleHistoryPresenter cycleHistoryPresenter = this.presenter;
        Objects.requireNonNull(cycleHistoryPresenter);
        // Must be set before the BLE check below, which reads presenter.view to open the detail
        // screen.
        cycleHistoryPresenter.view = this;
        ConnectionStateManager connectionStateManager = ConnectionStateManager.INSTANCE;
        boolean isBLECommunicationType = connectionStateManager.isBLECommunicationType();
        // The no-wifi view is visible only over BLE.
        this.noWifiView.setVisibility(isBLECommunicationType ? 0 : 8);
        if (isBLECommunicationType) {
            this.parentLayout.setPadding(0, 0, 0, 0);
            this.noWifiView.setNoWifiListener(new HistoryNoWifiListener(this));
        }
        // The argument-driven jump to the detail screen happens only when not on BLE.
        if (!connectionStateManager.isBLECommunicationType() && cycleHistoryItem != null) {
            HistoryViewContract historyViewContract = cycleHistoryPresenter.view;
            if (historyViewContract != null) {
                HistoryFragment historyFragment = (HistoryFragment) historyViewContract;
                Bundle bundle = new Bundle();
                bundle.putSerializable(CycleHistoryItem.class.getName(), cycleHistoryItem);
                historyFragment.openFragmentInCurrentTab(HistoryDetailFragment.class, bundle, true, true);
            }
        }
    }

    public final void hideLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public final void setLoadMoreVisible(boolean visible) {
        this.loadMoreProgressBar.setVisibility(visible ? 0 : 8);
    }

    /**
     * Appends a page after the existing rows (header first), shows the list, hides the spinner and
     * the loading dialog, and re-enables paging.
     */
    public void showHistoryItems(List<HistoryRecyclerItem> list) {
        this.canLoadMore = true;
        setLoadMoreVisible(false);
        hideLoadingDialog();
        this.historyRecyclerView.setVisibility(0);
        this.noHistoryView.setVisibility(8);
        HistoryAdapter historyAdapter = this.adapter;
        Objects.requireNonNull(historyAdapter);
        historyAdapter.historyItems.addAll(list);
        // latestCycle is null on the first page after a reset, and only then is it chosen and the
        // header row at position 0 refreshed.
        if (historyAdapter.latestCycle == null) {
            // The first item that is not the header is the latest cycle.
            Iterator<HistoryRecyclerItem> it = historyAdapter.historyItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // If the list holds only the header, for example when the first page is empty,
                    // this throws NoSuchElementException.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                HistoryRecyclerItem next = it.next();
                // Type 0 is the header row; any other row is cast to CycleHistoryItem.
                if (next.getType() != 0) {
                    historyAdapter.latestCycle = (CycleHistoryItem) next;
                    historyAdapter.notifyItemChanged(0);
                    break;
                }
            }
        }
        // The whole list is refreshed after the append instead of only the inserted range.
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_history;
    }
}
