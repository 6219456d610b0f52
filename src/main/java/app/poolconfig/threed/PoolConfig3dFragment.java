/*
 * Runs the 3D tab page: sets its layout and creates its presenter in onCreate. In onDestroy it
 * requires the presenter to be set. Its view setup does nothing beyond inflating the layout.
 */
package app.poolconfig.threed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cymeria.app.R;

import java.util.Objects;

import app.home.BaseHomeFragment;

public class PoolConfig3dFragment extends BaseHomeFragment {
    public PoolConfig3dPresenter presenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_poolconfig_3d_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.presenter = new PoolConfig3dPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This throws a NullPointerException if the presenter is null, as it would be if onCreate
        // never ran.
        Objects.requireNonNull(this.presenter);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }
}
