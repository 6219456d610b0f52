package app.history;

import android.view.View;

import app.ui.welcome.WelcomeFragment;

/**
 * Click handler for the no-history action button. It returns the parent activity to the Welcome tab.
 */
public final class ParentFragmentOpener implements View.OnClickListener {
    public final HistoryFragment $fragment;

    public ParentFragmentOpener(HistoryFragment fragment) {
        this.$fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HistoryFragment fragment = this.$fragment;
        CycleHistoryPresenter cycleHistoryPresenter = fragment.presenter;
        // The presenter's view is null once onDestroyView has run, so a late click does nothing.
        HistoryViewContract historyView = cycleHistoryPresenter.view;
        if (historyView != null) {
            ((HistoryFragment) historyView).setParentActivityCurrentFragment(WelcomeFragment.class);
        }
    }
}
