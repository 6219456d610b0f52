/*
 * Runs the edit page of the pool configuration tabs. It creates its presenter in onCreate and
 * checks that it is still set in onDestroy. When its view is created, it fills a bottom navigation
 * bar with four translated entries and selects the first child.
 */
package app.poolconfig.edit;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppBottomNavigationView;

import java.util.Objects;

import app.bootstrap.TranslationManager;
import app.home.BaseHomeFragment;

public class PoolConfigEditFragment extends BaseHomeFragment {
    public PoolConfigEditPresenter presenter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_poolconfig_edit_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.presenter = new PoolConfigEditPresenter();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // This throws a NullPointerException if the presenter was never set; normally onCreate has
        // already set it.
        Objects.requireNonNull(this.presenter);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A shared TranslationManager instance turns each string resource into the label shown for
        // its item.
        TranslationManager translationManager = TranslationManager.instance;

        AppBottomNavigationView bottomNavigationView = view.findViewById(R.id.poolconfig_fragment_bottom_navigation);
        // Each call passes a raw integer and a translated label, and items are added in this
        // order: cleaning area, restricted areas, obstacle, finish point.
        bottomNavigationView.addItem(2131230944, translationManager.translateResId(R.string.poolconfig_cleaning_area));
        bottomNavigationView.addItem(2131231068, translationManager.translateResId(R.string.poolconfig_restricted_areas));
        bottomNavigationView.addItem(2131231081, translationManager.translateResId(R.string.poolconfig_set_obstacle));
        bottomNavigationView.addItem(2131231080, translationManager.translateResId(R.string.poolconfig_finish_point));

        // Child 0 of the bar is marked selected at start.
        bottomNavigationView.selectItem(bottomNavigationView.getChildAt(0));

        bottomNavigationView.setOnTabClicked(new AppBottomNavigationView.OnTabClickedListener() {
            @Override
            public void bnv_on_tab_clicked(View view) {

            }
        });
    }
}
