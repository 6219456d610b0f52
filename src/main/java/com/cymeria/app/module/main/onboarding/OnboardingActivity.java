/*
 * Shows a swipeable onboarding walkthrough in a ViewPager whose page list depends on whether the
 * current robot reports smart capability. onCreate reads the launch flag, builds the adapter,
 * routes page selections to the navigator, then chooses the page array, hands it to the adapter
 * and navigates to position 0. The navigator keeps this activity as its host until onDestroy
 * clears it. Back presses are honoured only when the screen was opened from inside the app.
 */
package com.cymeria.app.module.main.onboarding;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.cymeria.app.R;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.widget.CustomTextView;

import app.base.BaseActivity;
import app.onboarding.OnboardingHolder;
import app.onboarding.OnboardingHost;
import app.onboarding.OnboardingNavigator;
import app.onboarding.OnboardingPagerAdapter;

public class OnboardingActivity extends BaseActivity implements OnboardingHost, OnboardingHolder {
    public ViewPager pager;
    /**
     * Filled from the "OPEN_FROM_INSIDE_THE_APP" extra; stays false when there are no extras,
     * since Bundle.getBoolean returns false for a missing key.
     */
    public boolean openedFromInsideApp;

    public OnboardingPagerAdapter pagerAdapter;
    public OnboardingNavigator presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    @Override
    public void onBackPressed() {
        // When the flag is false the press is swallowed, so the walkthrough cannot be left with
        // back.
        if (openedFromInsideApp)
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        openedFromInsideApp = false;
        if (extras != null) {
            openedFromInsideApp = extras.getBoolean("OPEN_FROM_INSIDE_THE_APP");
        }

        RelativeLayout stepContainer = findViewById(R.id.step_container);
        CustomTextView stepper_1 = findViewById(R.id.stepper_1);
        CustomTextView stepper_2 = findViewById(R.id.stepper_2);
        CustomTextView stepper_3 = findViewById(R.id.stepper_3);
        CustomTextView stepper_4 = findViewById(R.id.stepper_4);
        AppCompatImageView check1 = findViewById(R.id.check1);
        AppCompatImageView check2 = findViewById(R.id.check2);
        AppCompatImageView check3 = findViewById(R.id.check3);
        AppCompatImageView check4 = findViewById(R.id.check4);

        pagerAdapter = new OnboardingPagerAdapter(this, this);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection, whether by swipe or otherwise, is reported to the navigator
                // with false as its first argument.
                presenter.navigate(false, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        presenter = new OnboardingNavigator();
        presenter.host = this;
        // Robots with smart capability get their own set of pages
        if (RobotRepository.getInstance().getCurrentRobot().getInformation().hasSmartCapability()) {
            // Smart-capable robots get this four-entry array; all others get the five-entry array
            // below.
            presenter.pages = new int[]{2131231303, 2131231304, 2131231305, 2131231306};
        } else {
            presenter.pages = new int[]{2131231298, 2131231299, 2131231300, 2131231301, 2131231302};
        }
        OnboardingHost host = presenter.host;
        int[] pages = presenter.pages;
        // The cast holds because host was assigned this activity just above.
        OnboardingPagerAdapter adapter = ((OnboardingActivity) host).pagerAdapter;
        adapter.pageImages = pages;
        // Without this notification the pager would keep the adapter's previous page array.
        adapter.notifyDataSetChanged();
        // ViewPager does not call onPageSelected for the page shown first, so position 0 is
        // reported explicitly.
        presenter.navigate(false, 0);
    }

    @Override
    public void onDestroy() {
        // Dropping the back-reference keeps the navigator from reaching a destroyed activity.
        presenter.host = null;
        super.onDestroy();
    }

}
