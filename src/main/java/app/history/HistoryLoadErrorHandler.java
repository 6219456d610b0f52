/*
 * Handles a failed history load by printing the stack trace. When the fragment is still attached
 * as the presenter's view, it shows an error dialog and hides the list, the loading dialog and the
 * empty state. It then relabels the no-history button with the back-home text.
 */
package app.history;

import com.cymeria.app.R;

import io.reactivex.functions.Consumer;

import app.ui.dialog2.AppDialogs;

public final class HistoryLoadErrorHandler implements Consumer<Object> {
    public final CycleHistoryPresenter presenter;

    public HistoryLoadErrorHandler(CycleHistoryPresenter cycleHistoryPresenter) {
        this.presenter = cycleHistoryPresenter;
    }

    @Override
    public final void accept(Object obj) {
        CycleHistoryPresenter cycleHistoryPresenter = this.presenter;
        // The Object is cast to Throwable, so any other value fails here.
        Throwable th = (Throwable) obj;
        th.printStackTrace();
        HistoryViewContract historyViewContract = cycleHistoryPresenter.view;
        if (historyViewContract != null) {
            HistoryFragment historyFragment = (HistoryFragment) historyViewContract;
            AppDialogs.showSimpleDialog(historyFragment.getContext(), null, (int) R.string.history_error_title, (int) R.string.robot_history_error, (int) R.string.try_again, EmptyClickListener.INSTANCE);
            historyFragment.historyRecyclerView.setVisibility(8);
            historyFragment.hideLoadingDialog();
            historyFragment.noHistoryView.setVisibility(8);
        }
        // The view is read again so the relabel still needs an attached fragment; the relabelled
        // button opens the Welcome tab through ParentFragmentOpener.
        HistoryViewContract historyViewContract2 = cycleHistoryPresenter.view;
        if (historyViewContract2 != null) {
            ((HistoryFragment) historyViewContract2).notHistoryActionButton.setTextWithTranslation((int) R.string.back_home_btn_title);
        }
    }
}
