/*
 * Runs the Wi-Fi hand-off step of setup. On first view creation it gives the entered network
 * credentials to a WifiConnectPresenter, and a one-second CountDownTimer then fills a percentage
 * ring whose band depends on currentStage. Once the PROCESS_COMPLETED stage pushes the scaled
 * value past 100, the ring gives way to a success animation, after which a user update is sent and
 * its answer goes to consumers built around FinishHandler. Errors open
 * WifiConnectingFailedActivity, and the choice made there comes back through onActivityResult. The
 * timer, subscription and dialogs are released when the view and the fragment are destroyed.
 */
package app.setup.wifi.connect;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.cymeria.app.R;
import com.cymeria.app.data.model.SecurityType;
import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.contactus.ContactUsActivity;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.setup.troubleshooting.TroubleShotActivity;
import com.cymeria.app.module.setup.wifi.wificonnecting.WifiConnectingFailedActivity;
import com.cymeria.app.widget.CustomTextView;

import app.bootstrap.RobotStatusBus;
import app.setup.SetupFragment;
import app.chart.pie.RoundedPieChartRenderer;
import app.setup.wifi.WifiInfoFragment;
import app.user.profile.UserRepository;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Implements WifiConnectView so that the presenter, built with this fragment in onAttach, can call
 * back into it; most members are public and are read or set from outside the class.
 */
public class RobotConnectFragment extends SetupFragment implements WifiConnectView {
    /**
     * Starting size of the filled slice; together with maxProgress the two slices sum to 100, so
     * the ring starts empty.
     */
    public static final int DEFAULT_PROGRESS = 0;
    /**
     * Sent to ContactUsActivity as SCREEN_OPEN_CONTACT_US so that screen knows where it was opened
     * from.
     */
    public final String TAG = RobotConnectFragment.class.getName();
    public CountDownTimer timer;
    public LottieAnimationView successAnimation;
    public AlertDialog alertDialog;
    public WifiConnectContract presenter;
    /**
     * Stages in order, each mapped by onTick to its own percentage band: 0 to 10, 10 to 50, 50 to
     * 90, then 90 and up.
     */
    public enum ConnectionStage {SENDING_WI_FI_INFO_TO_PWS, PWS_CONNECTING_TO_THE_ROUTER, PWS_CONNECTING_TO_THE_CLOUD, PROCESS_COMPLETED}
    public CustomTextView percentText;
    public Dialog progressDialog;
    public Disposable connectionDisposable;
    public TextView sendingTitle;
    public TextView takeFewMinutesText;
    public PieChart progressPieChart;
    public PieChart noProgressPieChart;
    public boolean connectionDone;
    public float maxProgress = 100f;
    /**
     * Starts at -1 because onTick increments before use, so the first tick scales from 0.
     */
    public int tickCount = -1;
    public ConnectionStage currentStage = ConnectionStage.SENDING_WI_FI_INFO_TO_PWS;
    /**
     * Copied from the presenter when the robot reports the cloud connection; a Wi-Fi change made
     * from the app's settings returns to Home instead of the next setup screen.
     */
    public boolean isFirstConnection;
    public Dialog connectionLostDialog;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_wifi_connection;
    }

    /**
     * Handles the answer from WifiConnectingFailedActivity, launched by showWifiError; requestCode
     * is not checked, and an unknown EXTRA_RESULT string does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("EXTRA_RESULT");
            if (result == null) {
                return;
            }
            switch (result) {
                case "EXTRA_RESULT_TRY_AGAIN":
                    // With the nearby-robot feature on, a retry drops this fragment and returns to
                    // the previous back-stack entry; otherwise it opens WifiInfoFragment flagged
                    // as a first connection on the same network.
                    if (RobotRepository.getInstance().robot.getInformation().getNearByRobotFeatureOn()) {
                        SetupActivity setupActivity = (SetupActivity) requireActivity();
                        setupActivity.getSupportFragmentManager().beginTransaction().remove(this).commit();
                        setupActivity.getSupportFragmentManager().popBackStack();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFirstConnection", true);
                        bundle.putBoolean("isSameNetwork", true);

                        host.replaceFragment(WifiInfoFragment.class, bundle, true);
                    }
                    break;
                case "EXTRA_RESULT_TRY_LATER":
                    presenter.connectBle();
                    break;
                case "EXTRA_RESULT_TRY_HELP":
                    // Expects the failure screen to have put an errorBundle holding a
                    // TroubleShootingData under "error"; it is copied to "troubleShot" for
                    // TroubleShotActivity.
                    Bundle extras = data.getBundleExtra("errorBundle");

                    TroubleShootingData errorData = (TroubleShootingData) extras.get("error");

                    Intent intent = new Intent(getActivity(), TroubleShotActivity.class);
                    extras.putParcelable("troubleShot", errorData);
                    intent.putExtras(extras);
                    FragmentManager fragmentManager = ((SetupActivity) requireActivity()).fragmentManager;
                    // Pops only when more than one entry exists, so the last back-stack entry
                    // stays.
                    if (fragmentManager.getBackStackEntryCount() > 1) {
                        fragmentManager.popBackStack();
                    }
                    startActivity(intent);
                    break;
                case "EXTRA_RESULT_TRY_CONTACT_US":
                    Intent intent2 = new Intent(getActivity(), ContactUsActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("SCREEN_OPEN_CONTACT_US", TAG);
                    intent2.putExtras(bundle1);
                    FragmentManager fragmentManager1 = ((SetupActivity) requireActivity()).fragmentManager;
                    if (fragmentManager1.getBackStackEntryCount() > 1) {
                        fragmentManager1.popBackStack();
                    }
                    startActivity(intent2);
                    break;
            }
        } else {
            // A cancelled result, or one with no data, is treated as the user backing out of this
            // step.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        presenter = new WifiConnectPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Finishes setup on the host before the timer is stopped; cancelTimer also runs in
        // onDestroyView, and a second call is guarded only by the null check.
        host.finishSetup();
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // The disposable exists only after the success animation has ended; disposing it stops a
        // pending update from reaching the finish consumers after the view is gone.
        if (connectionDisposable != null)
            connectionDisposable.dispose();

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        cancelTimer();

        // Detaches the presenter last, once nothing here can still react to its callbacks.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        host.showRetry();
        sendingTitle = view.findViewById(R.id.sending_data_title);
        takeFewMinutesText = view.findViewById(R.id.process_take_few_minutes_text_view);
        // Credentials are written only when isFirstCreated() is true, so rebuilding the view does
        // not send them again; an empty SSID sends nothing, and the defaults are an empty
        // password, settings not opened from inside the app, and WPA/WPA2 Personal.
        if (isFirstCreated()) {
            String ssid = getArguments().getString("EXTRA_SSID", "");

            if (!ssid.isEmpty()) {
                presenter.writeWifiCredentials(
                        ssid, getArguments().getString("EXTRA_PASSWORD", ""),
                        getArguments().getBoolean("settingsFromInsideTheApp", false),
                        getArguments().getByte("SECURITY_TYPE", SecurityType.WPA_WPA2_Personal.getSecurityByte()));
            }
        }
        //init no progress pie chart
        noProgressPieChart = view.findViewById(R.id.no_progress_pie_chart);
        // A single entry of 100 draws a full grey ring used as the track behind the progress ring.
        ArrayList<PieEntry> noPieProgressEntry = new ArrayList<>();
        noPieProgressEntry.add(new PieEntry(100));

        PieDataSet pieDataSet = new PieDataSet(noPieProgressEntry, "");
        pieDataSet.setDrawValues(false);
        int backgroundColor = ContextCompat.getColor(view.getContext(), R.color.davy_grey);
        pieDataSet.setColor(backgroundColor);
        PieData pieData = new PieData(pieDataSet);
        // Percent mode matches the raw values here, because the entries in each chart sum to 100.
        noProgressPieChart.setUsePercentValues(true);
        noProgressPieChart.getDescription().setEnabled(false);
        noProgressPieChart.setDrawHoleEnabled(true);
        noProgressPieChart.setHoleColor(Color.TRANSPARENT);
        noProgressPieChart.setRotationEnabled(false);
        noProgressPieChart.setData(pieData);
        noProgressPieChart.setClickable(false);
        noProgressPieChart.setTouchEnabled(false);
        noProgressPieChart.getLegend().setEnabled(false);
        noProgressPieChart.setTransparentCircleRadius(0);
        noProgressPieChart.setHoleRadius(97.5f);

        //init progress pie chart
        progressPieChart = view.findViewById(R.id.progress_pie_chart);
        // Two slices, the filled part and a transparent remainder; onTick keeps their sum at 100.
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(DEFAULT_PROGRESS));
        pieEntries.add(new PieEntry(maxProgress));

        ArrayList<Integer> pieColors = new ArrayList<>();
        int primaryColor = ContextCompat.getColor(view.getContext(), R.color.medium_turquoise);
        int backGroundTransparentColor = ContextCompat.getColor(view.getContext(), R.color.fully_transparent);
        pieColors.add(primaryColor);
        pieColors.add(backGroundTransparentColor);

        PieDataSet pieDataSetProgress = new PieDataSet(pieEntries, "");
        pieDataSetProgress.setDrawValues(false);
        pieDataSetProgress.setColors(pieColors);

        PieData pieData1 = new PieData(pieDataSetProgress);
        progressPieChart.setRenderer(new RoundedPieChartRenderer(progressPieChart, progressPieChart.getAnimator(), progressPieChart.getViewPortHandler()));
        progressPieChart.setUsePercentValues(true);
        progressPieChart.getDescription().setEnabled(false);
        progressPieChart.setDrawHoleEnabled(true);
        progressPieChart.setHoleColor(Color.TRANSPARENT);
        progressPieChart.setRotationEnabled(false);
        progressPieChart.setData(pieData1);
        progressPieChart.setClickable(false);
        progressPieChart.setTouchEnabled(false);
        progressPieChart.getLegend().setEnabled(false);
        progressPieChart.setTransparentCircleRadius(0);
        // A hole radius of 88 against 97.5 on the track chart gives the progress ring a wider
        // band.
        progressPieChart.setHoleRadius(88f);

        percentText = view.findViewById(R.id.connection_progress_percent_tv);
        successAnimation = view.findViewById(R.id.wi_fi_success_lottie_animation_view);

        // Runs for at most 375 seconds, ticking once a second; onFinish is empty, so if no stage
        // reaches success by then the ring stays where it stopped.
        timer = new CountDownTimer(375 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                tickCount++;
                int currentProgress;
                switch (currentStage) {
                    case SENDING_WI_FI_INFO_TO_PWS:
                        // Each stage maps tickCount as it stands, not ticks counted within the
                        // stage; for example, tick 6 here gives 6 × 10 / 15 + 0 = 4%.
                        currentProgress = scaleProgress(tickCount, 10, 0, 15);
                        progressPieChart.getData().getDataSet().getEntryForIndex(0).setY(currentProgress);
                        progressPieChart.getData().getDataSet().getEntryForIndex(1).setY(100 - currentProgress);
                        percentText.setText(currentProgress + "%");

                        break;
                    case PWS_CONNECTING_TO_THE_ROUTER:
                        // Ten to fifty over 120 ticks: tick 60 gives 60 × 40 / 120 + 10 = 30%.
                        currentProgress = scaleProgress(tickCount, 50, 10, 120);
                        progressPieChart.getData().getDataSet().getEntryForIndex(0).setY(currentProgress);
                        progressPieChart.getData().getDataSet().getEntryForIndex(1).setY(100 - currentProgress);
                        percentText.setText(currentProgress + "%");

                        break;
                    case PWS_CONNECTING_TO_THE_CLOUD:
                        // Fifty to ninety over 120 ticks: tick 60 gives 60 × 40 / 120 + 50 = 70%.
                        currentProgress = scaleProgress(tickCount, 90, 50, 120);
                        progressPieChart.getData().getDataSet().getEntryForIndex(0).setY(currentProgress);
                        progressPieChart.getData().getDataSet().getEntryForIndex(1).setY(100 - currentProgress);
                        percentText.setText(currentProgress + "%");

                        break;
                    case PROCESS_COMPLETED:
                        // Ninety to one hundred over 5 ticks, unclamped: tick 3 gives 96, tick 5
                        // gives 100, and tick 6 gives 102, which takes the success branch.
                        currentProgress = scaleProgress(tickCount, 100, 90, 5);
                        progressPieChart.getData().getDataSet().getEntryForIndex(0).setY(currentProgress);
                        progressPieChart.getData().getDataSet().getEntryForIndex(1).setY(100 - currentProgress);

                        // Below 100 the ring keeps filling while the label stays at "90%"; the
                        // label only reaches 100% at exactly 100.
                        if (currentProgress < 100) {
                            percentText.setText("90%");
                        } else if (currentProgress == 100) {
                            percentText.setText(currentProgress + "%");
                        } else {
                            percentText.setVisibility(View.GONE);
                            noProgressPieChart.setVisibility(View.GONE);
                            progressPieChart.setVisibility(View.GONE);
                            successAnimation.setVisibility(View.VISIBLE);
                            // Passes step 3 and the step-2 title to the host's progress display.
                            host.updateProgress(3, R.string.setup_title_step2);
                            // Stops the timer so the success branch, with its listener and update
                            // request, runs once.
                            cancelTimer();
                            successAnimation.setAnimation("wifi_onnectionsuccess.json");
                            successAnimation.playAnimation();
                            successAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    SetupActivity activity = (SetupActivity) getActivity();
                                    // The dialog is shown only while the activity exists and its
                                    // isStateSaved flag is false; the update request is sent
                                    // either way.
                                    if (activity != null && !activity.isStateSaved) {
                                        showProgressDialog(true);
                                    }

                                    // A successful update leads on to the next setup screen, an
                                    // error to the failure screen.
                                    connectionDisposable = UserRepository.instance.updateUser2()
                                            .doOnError(Throwable::printStackTrace)
                                            .subscribe(new UpsertResponseConsumer(new FinishHandler.ConnectListener(
                                                    new FinishHandler(RobotConnectFragment.this))),
                                                    error -> showWifiError(error.getMessage()));
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        }

                        break;
                }
                // The entries are changed in place, so the chart must recompute its data and
                // redraw to show the new slices.
                progressPieChart.notifyDataSetChanged();
                progressPieChart.invalidate();
            }

            public void onFinish() {

            }
        };
        timer.start();

    }

    /**
     * Maps input linearly from 0..duration onto minPercent..maxPercent in integer math,
     * multiplying before dividing to keep precision; the result is not clamped, so input past
     * duration goes above maxPercent, for example (30, 10, 0, 15) gives 20.
     */
    public static int scaleProgress(int input, int maxPercent, int minPercent, int duration) {
        int progressValue = maxPercent - minPercent;

        int output = (input * progressValue / duration) + minPercent;

        return output;
    }

    /**
     * Before opening the failure screen it sets the activity's hasPendingState flag and sends TRUE
     * on the robot status bus; request code 1234 brings the user's choice back to
     * onActivityResult.
     */
    public void showWifiError(String errorDescription) {
        ((SetupActivity) requireActivity()).hasPendingState = true;
        RobotStatusBus.INSTANCE.getStatusSubject().onNext(Boolean.TRUE);
        Intent intent = new Intent(getContext(), WifiConnectingFailedActivity.class);
        intent.putExtra("EXTRA_WIFI_ERROR", errorDescription);
        // CLEAR_TOP with SINGLE_TOP reuses an instance of the failure screen already in the task
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 1234);
    }

    /**
     * A robot-reported state: an error opens the failure screen; null (the cloud is reached) leaves
     * the progress ring to finish.
     */
    public void showConnectionState(String error) {
        if (error != null) {
            showWifiError(error);
        }
    }

    /** Stops the progress ring and the user update still running. */
    public void cancelPendingWork() {
        cancelTimer();
        // Null until the success animation has ended and the update request has been sent.
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
        }
    }

    /**
     * Closes the Wi-Fi step once the robot is on the cloud: the user update's answer goes through
     * {@link ConnectListener} to the consumers that open the next screen.
     */
    public static final class FinishHandler {
        /**
         * The fragment that the finish consumers act on once the user update answers.
         */
        public final RobotConnectFragment fragment;

        public FinishHandler(RobotConnectFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Wraps a FinishHandler so it can be given to UpsertResponseConsumer, which receives the
         * update's answer in the success listener.
         */
        public static final class ConnectListener {
            public final FinishHandler parent;

            public ConnectListener(FinishHandler parent) {
                this.parent = parent;
            }
        }
    }

    /**
     * Shared by onDestroy, onDestroyView, cancelPendingWork and the success branch; timer is null
     * until onViewCreated has run.
     */
    public final void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }
}
