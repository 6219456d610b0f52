/*
 * Shows the outcome of a data sync once its Boolean result arrives, provided the presenter has a
 * view. TRUE selects the failure path: the current home dialog is dismissed and a sync-has-failed
 * dialog offers a try-again button wired to an UploadClickListener for the activity. FALSE builds
 * a custom success dialog from the special-mode template with translated texts; its buttons close
 * it and call a HomeTabChangeListener. Either dialog is stored in the activity's alertDialog2.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.FilterStatus;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;
import com.cymeria.app.widget.CustomButton;
import com.cymeria.app.widget.CustomTextView;

import app.bootstrap.TranslationManager;
import app.bootstrap.FeatureProvider;
import app.ui.dialog2.AppDialogs;
import app.ui.dialog2.DismissAlertClickListener;
import app.ui.dialog2.DismissAndActionClickListener;
import app.ui.dialog2.DismissAndConfirmClickListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SyncResultConsumer implements Consumer {

    public final HomePresenterImpl presenter;

    public SyncResultConsumer(final HomePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        final HomePresenterImpl homePresenterImpl = this.presenter;
        final Boolean b = (Boolean)o;
        final List<FilterStatus> hiddenFilterStatuses = HomePresenterImpl.hiddenFilterStatuses;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homePresenterImpl, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNull((Object)b);
        // TRUE here picks the failure dialog and FALSE the success one.
        if (b) {
            final HomeViewContract view = homePresenterImpl.view;
            if (view != null) {
                final HomeActivity homeActivity = (HomeActivity)view;
                homeActivity.dismissHomeDialog();
                homeActivity.alertDialog2 = AppDialogs.showSimpleDialog(homeActivity, null, R.string.sync_has_failed, R.string.sync_has_failed_message, R.string.try_again, new UploadClickListener(homeActivity));
            }
        }
        else {
            final HomeViewContract view2 = homePresenterImpl.view;
            if (view2 != null) {
                // Read once per result. When advanced history is off, the message and the
                // go-to-history link are hidden, leaving only the title, the OK button and the
                // close icon.
                final boolean historyAdvanceEnabled = FeatureProvider.isHistoryAdvanceEnabled();
                final HomeActivity homeActivity2 = (HomeActivity)view2;
                homeActivity2.dismissHomeDialog();
                final HomeTabChangeListener homeTabChangeListener = new HomeTabChangeListener(homeActivity2);
                // Inflated with a null parent because the AlertDialog built next hosts the view.
                final View inflate = LayoutInflater.from(homeActivity2).inflate(R.layout.special_mode_dialog_template, null);
                final AlertDialog create = new AlertDialog.Builder(homeActivity2).setView(inflate).create();
                final ImageView imageView = (ImageView)inflate.findViewById(R.id.special_dialog_close_IV);
                final TextView textView = (CustomTextView)inflate.findViewById(R.id.special_dialog_title);
                final TextView textView2 = (CustomTextView)inflate.findViewById(R.id.special_dialog_message);
                final TextView textView3 = (CustomTextView)inflate.findViewById(R.id.special_dialog_link_btn);
                // The template must contain all five ids; otherwise findViewById returns null and
                // the setters below throw.
                final Button button = (CustomButton)inflate.findViewById(R.id.special_lets_go_btn);
                if (historyAdvanceEnabled) {
                    textView3.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                }
                else {
                    textView3.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                }
                // Labels come from TranslationManager rather than the layout, so every text is set
                // here after inflation.
                final TranslationManager translationManager = TranslationManager.INSTANCE;
                textView.setText(translationManager.translateRes(R.string.cycle_successful_sync_title));
                textView2.setText(translationManager.translateRes(R.string.cycle_successful_sync_text));
                textView3.setText(translationManager.translateRes(R.string.go_to_history_tab));
                button.setText(translationManager.translateRes(R.string.ok));
                // OK uses DismissAndConfirmClickListener and the link uses
                // DismissAndActionClickListener, both given the same HomeTabChangeListener. The
                // close icon only dismisses.
                button.setOnClickListener(new DismissAndConfirmClickListener(create, homeTabChangeListener));
                textView3.setOnClickListener(new DismissAndActionClickListener(create, homeTabChangeListener));
                imageView.setOnClickListener(new DismissAlertClickListener(create));
                create.show();
                // Kept in alertDialog2 like the failure branch's dialog, replacing the previous
                // reference after the dialog is shown.
                homeActivity2.alertDialog2 = create;
            }
        }
    }
}
