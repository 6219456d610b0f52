/*
 * Consumer for a link info response. It logs the whole response and, when the response has an item
 * and a view is attached, shows an info card built from that item. It then hides the button
 * whenever a view is attached, whether or not a card was shown.
 */
package app.history.detail;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.response.LinkInfo;
import com.cymeria.app.data.remote.server.response.LinkInfoResponse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.scan.LogUtils;

public final class LinkInfoHandler implements Consumer<Object> {
    public final HistoryDetailPresenter2 fragment;

    public LinkInfoHandler(HistoryDetailPresenter2 historyDetailPresenter) {
        this.fragment = historyDetailPresenter;
    }

    @Override
    public final void accept(Object t) {
        HistoryDetailPresenter2 historyDetailPresenter = this.fragment;
        LinkInfoResponse linkInfoResponse = (LinkInfoResponse) t;
        LogUtils.logDebug(historyDetailPresenter, Intrinsics.stringPlus("linkInfoResponse = ", linkInfoResponse));
        LinkInfo item = linkInfoResponse.getItem();
        // A missing item or a detached view skips the card; the view is fetched again before use,
        // so each call is null-checked on its own.
        if (!(item == null || historyDetailPresenter.getView() == null)) {
            HistoryDetailView historyDetailView = historyDetailPresenter.getView();
            if (historyDetailView != null) {
                // String.valueOf turns a null title or page id into "null", and the text gets " >"
                // appended, e.g. "Details" becomes "Details >".
                historyDetailView.showCard(String.valueOf(item.getInboxTitle()), Intrinsics.stringPlus(item.getInboxText(), " >"), String.valueOf(item.getInboxPageId()), R.drawable.ic_error_history);
            }
        }
        // This runs after the card branch, so the button is hidden in both outcomes.
        HistoryDetailView historyDetailView2 = historyDetailPresenter.getView();
        if (historyDetailView2 != null) {
            historyDetailView2.hideButton();
        }
    }
}
