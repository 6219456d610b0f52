/*
 * Runs the info tab page: sets its layout, creates its presenter in onCreate and requires that
 * presenter to be set before it is destroyed.
 */
package app.poolconfig.info;

import android.os.Bundle;

import com.cymeria.app.R;

import java.util.Objects;

import app.home.BaseHomeFragment;

public class PoolConfigInfoFragment extends BaseHomeFragment {
    public PoolConfigInfoPresenter presenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_poolconfig_info_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.presenter = new PoolConfigInfoPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This throws a NullPointerException if onCreate did not set the presenter.
        Objects.requireNonNull(this.presenter);
        super.onDestroy();
    }
}
