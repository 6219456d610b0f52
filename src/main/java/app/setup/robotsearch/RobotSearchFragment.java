/*
 * Setup screen that scans for robots over Bluetooth LE and lists what it finds. onViewCreated
 * builds the list, creates the presenter and points it at this fragment. It then subscribes to the
 * scan stream on the main thread with ScanResultConsumer and ScanErrorConsumer, keeping the
 * subscription in the presenter's disposables. showLoader swaps between the loader and the list.
 * onDestroyView detaches the view and disposes the scan, and onDestroy clears host.
 */
package app.setup.robotsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.BleRobotScanResult;
import com.cymeria.app.data.remote.server.response.RobotData;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.scan.BleScanner;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsScreenViewType;
import app.analytics.screen.Section;
import app.setup.SetupFragment;
import app.ui.dialog.DividerItemDecoration;

public class RobotSearchFragment extends SetupFragment implements SearchView {

    public TextView titleView;

    public ViewGroup loaderContainer;

    public SearchPresenter presenter;

    public RecyclerView recyclerView;

    public RobotListAdapter adapter;

     @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_search_robots;
    }

    @Override
    public void onDestroy() {
        // Clearing host makes every navigation path in the listeners and consumers, which check it
        // for null, do nothing afterwards.
        this.host = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        SearchPresenter presenter = this.presenter;
        SearchPresenterImpl real = (SearchPresenterImpl) presenter;
        // Detaching the view first makes any late scan callback skip its work, and disposing then
        // ends the scan subscription. BleScanner.cachedNames is replaced with a new empty list.
        real.view = null;
        Objects.requireNonNull(real.scanState);
        BleScanner.cachedNames = new ArrayList<>();
        real.disposables.dispose();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (requestCode == 10 && grantResults.length > 0) {
            int grant = grantResults[0];
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsManager.Companion.getInstance().trackScreen(new AnalyticsScreenViewType.SearchForRobotsScreen(new Section.LookingForRobot()));
        this.host.updateProgress(2, R.string.setup_title_step1);
        this.host.setBottomBarVisible(false);

        this.titleView = (TextView) view.findViewById(R.id.title);
        this.loaderContainer = (ViewGroup) view.findViewById(R.id.loader_container);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(),RecyclerView.VERTICAL,R.color.highlited,60,60));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        this.recyclerView.setLayoutManager(layoutManager);

        // The adapter's results start empty. fragmentRef is set here because
        // RobotItemClickListener reaches the presenter through it.
        adapter=  new RobotListAdapter(null);
        adapter.fragmentRef = new SearchFragmentRef(this);

        this.recyclerView.setAdapter(adapter);

        // A new presenter is made for each view. Setting its view lets the consumers and the click
        // listener reach this fragment.
        this.presenter = new SearchPresenterImpl();
        SearchPresenter presenter = this.presenter;
        ((SearchPresenterImpl) presenter).view = this;

        showLoader(true);
        RobotRepository.getInstance().releaseConnection();
        RobotRepository.getInstance().resetState();

        // ScanResultConsumer reads this timer through getTimePassed when the first row is added.
        AnalyticsManager.Companion.getInstance().startTimer();
        SearchPresenter presenter2 = this.presenter;
        final SearchPresenterImpl impl = (SearchPresenterImpl) presenter2;
        BleScanner state = impl.scanState;

        Observable<BleRobotScanResult> robots = state.scanForRobots(null);

        CompositeDisposable disposable = impl.disposables;
        // RxJava's timeout ends the stream with a TimeoutException if 25 seconds pass without an
        // item, counted from subscription or from the last item. ScanErrorConsumer then decides
        // whether to show the no robots screen.
        Observable<BleRobotScanResult> gg = robots.timeout(25, TimeUnit.SECONDS);
        Scheduler scheduler = AndroidSchedulers.mainThread();

        // Results and errors are delivered on the main thread because the consumers change views.
        Observable<BleRobotScanResult> flowable = gg.observeOn(scheduler);



        ScanResultConsumer works = new ScanResultConsumer(impl);
        ScanErrorConsumer fails = new ScanErrorConsumer(impl);
        Disposable b = flowable.subscribe(works, fails);


        // Kept in the presenter's CompositeDisposable so that onDestroyView can stop the scan.
        disposable.add(b);


    }


    /**
     * robotData may be null, as it is for BLE power supplies; status and type travel as extras
     * alongside it.
     */
    public void openWrongRobotScreen(int status, RobotData robotData, String robotType) {

        Intent intent = new Intent(this.getContext(), WrongRobotActivity.class);

        WrongRobotActivity.Companion companion = WrongRobotActivity.Companion;
        Objects.requireNonNull(companion);

        intent.putExtra(WrongRobotActivity.extraRobotKey, robotData);

        Objects.requireNonNull(companion);
        intent.putExtra(WrongRobotActivity.extraStatusKey, status);

        Objects.requireNonNull(companion);
        intent.putExtra(WrongRobotActivity.extraDeviceTypesKey, robotType);

        startActivity(intent);
    }

    public void showLoader(boolean show) {
        // Asking to show a loader that is already visible returns early. Otherwise the loader
        // takes the opposite visibility to the list and title. The views must already be set by
        // onViewCreated.
        if (loaderContainer.getVisibility() == View.VISIBLE && show == true) {
            return;
        }

        loaderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        titleView.setVisibility(show ? View.GONE: View.VISIBLE);
    }


}
