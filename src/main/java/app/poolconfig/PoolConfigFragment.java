/*
 * Shows the pool configuration screen as three tab pages, held as child fragments in a ViewPager,
 * and passes activity results down to those pages. When the view is created, it hides the host
 * activity's arrow toolbar and builds the tab list. It then binds a TabLayout to the pager,
 * applies the app typeface to the tabs and creates a presenter.
 */
package app.poolconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cymeria.app.R;
import com.cymeria.app.data.model.appfeatures.tabitem.TabItem;
import com.cymeria.app.module.main.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.home.BaseHomeFragment;
import app.home.TabsPagerAdapter;
import app.poolconfig.edit.PoolConfigEditFragment;
import app.poolconfig.info.PoolConfigInfoFragment;
import app.poolconfig.threed.PoolConfig3dFragment;
import app.scan.FontUtils;

public class PoolConfigFragment extends BaseHomeFragment {
    public PoolConfigPresenter presenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_poolconfig;
    }

    /**
     * The same request code, result code and intent go to every non-null child fragment, after the
     * base class has handled them. The tab pages are built by the child fragment manager, so this
     * loop reaches them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The cast means the fragment must be hosted by a HomeActivity; any other activity throws a
     * ClassCastException.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ((HomeActivity)getActivity()).showArrowToolbar(false);

        // List order sets the pager positions: 3D is 0, edit is 1 and info is 2.
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(PoolConfig3dFragment.class, R.string.pool_config_tab_3d));
        tabs.add(new TabItem(PoolConfigEditFragment.class, R.string.pool_config_tab_edit));
        tabs.add(new TabItem(PoolConfigInfoFragment.class, R.string.pool_config_tab_info));

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager fragmentContent = view.findViewById(R.id.fragment_content);
        tabLayout.setupWithViewPager(fragmentContent);
        // The child fragment manager makes each page a nested fragment, which is what
        // onActivityResult walks.
        fragmentContent.setAdapter(new TabsPagerAdapter(getContext(), getChildFragmentManager(), tabs));
        fragmentContent.setCurrentItem(0);

        FontUtils.applyTypefaceToChildren(tabLayout);

        this.presenter = new PoolConfigPresenter();
    }
}
