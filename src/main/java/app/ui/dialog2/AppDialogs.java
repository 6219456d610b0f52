/*
 * Static helpers that build and show the app's dialogs: alert builders, a loading dialog, a plain
 * message dialog, a one-action custom dialog, a two-button dialog and a time picker. Most text
 * goes through TranslationManager.instance, either resolved here from resource ids or passed in
 * already translated. The resource-id wrappers translate their ids and delegate to
 * showCustomDialog or showTwoButtonDialog. Those two inflate fixed layouts, attach click listeners
 * from this package to the buttons, and show the dialog before returning it. In showCustomDialog,
 * two AtomicBooleans are shared by the exit, action and dismiss listeners to track whether the
 * action ran and whether a cancel was already reported.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cymeria.app.R;
import com.cymeria.app.app.CymeriaApplication;
import com.cymeria.app.data.model.Time;
import com.cymeria.app.widget.CustomButton;
import com.cymeria.app.widget.ProgressButton;

import app.bootstrap.TimeFormatHelper;
import app.bootstrap.TranslationManager;
import app.scan.FontUtils;
import app.scan.PermissionCallback;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppDialogs {

    /**
     * Returns an unshown builder with the app alert style. Title and message are optional and are
     * set only when non-null, each translated from its resource id. The caller adds buttons and
     * calls show.
     */
    public static AlertDialog.Builder buildAlertBuilder(
            @NonNull Context context,
            @Nullable @StringRes Integer title, @Nullable @StringRes Integer message,
            boolean cancelable
    ) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CymeriaAlertDialogStyle);
        if (title != null) {
            builder.setTitle(TranslationManager.instance.translateResId(title));
        }
        if (message != null) {
            builder.setMessage(TranslationManager.instance.translateResId(message));
        }
        builder.setCancelable(cancelable);
        return builder;
    }

    /**
     * Translates the three resource ids and shows a custom dialog with no icon, the exit button
     * visible, inflator as center content and no ResultCallback. Because no callback is given, the
     * exit button gets CancelDialogClickListener with a null cancel listener.
     */
    public static Dialog showSimpleDialog(
            final Context activity, final View inflator,
            final int title, final int message, final int cancelBtn,
            final View.OnClickListener listener) {

        return showCustomDialog(
                activity, inflator,
                TranslationManager.instance.translateResId(title),
                TranslationManager.instance.translateResId(message),
                TranslationManager.instance.translateResId(cancelBtn),
                false, "", 0, 0, false,
                false, listener, null, null);
    }

    /**
     * Like showSimpleDialog but with a ResultCallback, which makes showCustomDialog wire the exit
     * button and the show and dismiss listeners to that callback.
     */
    public static Dialog showDialogWithCallback(
            final Context activity, final View inflator,
            final int title, final int message, final int cancelBtn,
            final View.OnClickListener listener,
            final ResultCallback callback) {

        return showCustomDialog(
                activity, null,
                TranslationManager.instance.translateResId(title),
                TranslationManager.instance.translateResId(message),
                TranslationManager.instance.translateResId(cancelBtn),
                false, "", 0, 0, false,
                false, listener, callback, null);
    }

    /**
     * dontShowCancel hides the exit button. Since no callback is given, cancelListener goes to
     * CancelDialogClickListener for the exit click.
     */
    public static Dialog showCancelableDialog(
            final Context activity, final View inflator,
            final int title, final int message, final int cancelBtn,
            final boolean dontShowCancel,
            final View.OnClickListener listener,
            final DialogInterface.OnCancelListener cancelListener) {

        return showCustomDialog(
                activity, null,
                TranslationManager.instance.translateResId(title),
                TranslationManager.instance.translateResId(message),
                TranslationManager.instance.translateResId(cancelBtn),
                false, "", 0, 0, dontShowCancel,
                false, listener, null, cancelListener);
    }

    /**
     * Takes already translated strings, so nothing is looked up here; it otherwise delegates like
     * showDialogWithCallback.
     */
    public static Dialog showStringDialog(
            final Context activity, final View inflator,
            final String title, final String message, final String cancelBtn,
            final View.OnClickListener listener, final ResultCallback callback) {

        return showCustomDialog(
                activity, null,
                title, message, cancelBtn,
                false, "", 0, 0, false,
                false, listener, callback, null);
    }

    /**
     * Builds but does not show a loading dialog; the caller shows and dismisses it. Neither the
     * back key nor an outside touch closes it.
     */
    public static AlertDialog createLoadingDialog(Context context, int titleResId, int messageResId) {

        final View convertView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        final AlertDialog builder = new AlertDialog.Builder(context).setView(convertView).create();
        builder.setCancelable(false);

        final TextView title = convertView.findViewById(R.id.loading_title);
        final TextView message = convertView.findViewById(R.id.loading_text);

        if (title != null) {
            // An id of 0 or less means no title. INVISIBLE rather than GONE keeps the row's space,
            // so the layout does not shift.
            if (titleResId > 0) {
                title.setText(TranslationManager.instance.translateRes(titleResId));
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }

        if (message != null) {
            // Same rule for the message: a positive id sets the translated text, and anything else
            // hides the view while keeping its space.
            if (messageResId > 0) {
                message.setText(TranslationManager.instance.translateRes(messageResId));
            } else {
                message.setVisibility(View.INVISIBLE);
            }
        }
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    /**
     * Shows a message dialog at once with a single translated OK button. Passing -1 as title drops
     * the title area. getFocus is used as the cancelable flag, so false means back cannot close
     * it.
     */
    public static void showMessageDialog(Context activity, int title, int message, boolean getFocus) {

        final AlertDialog b = new AlertDialog.Builder(activity, R.style.CymeriaAlertDialogStyle).create();
        if (title != -1) {
            b.setTitle(TranslationManager.instance.translateResId(title));
        } else {
            // The no-title feature has to be requested before show() builds the window content,
            // which is the case here.
            b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        b.setMessage(TranslationManager.instance.translateResId(message));
        b.setCancelable(getFocus);
        b.setButton(DialogInterface.BUTTON_POSITIVE, TranslationManager.instance.translateResId(R.string.ok), DismissOnClickListener.INSTANCE);
        b.show();

    }

    /** Regular Dialog */
    public static Dialog showCustomDialog(
            Context activity, View inflator,
            String title, String message, String acceptText,
            boolean showIconImage, String iconText, int iconColor, int iconImage,
            boolean dontShowCancel, final boolean forceNotCancelable,
            View.OnClickListener listener,
            ResultCallback callback,
            DialogInterface.OnCancelListener cancelListener
    ) {

        final Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE is requested before setContentView, as Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_template);
        final ImageView exit = dialog.findViewById(R.id.custom_alert_dialog_exit_button);
        final Button action = dialog.findViewById(R.id.custom_alert_dialog_action_btn);
        final TextView titleView = dialog.findViewById(R.id.custom_alert_dialog_title);
        final TextView messageView = dialog.findViewById(R.id.custom_alert_dialog_message);
        final TextView iconAndImage = dialog.findViewById(R.id.custom_icon_and_image);
        final ImageView icon = dialog.findViewById(R.id.custom_icon);

        // The icon row appears only on request. iconColor is a color resource resolved against the
        // application instance, and iconImage is a drawable resource; both are read only in this
        // branch.
        if (showIconImage) {
            icon.setVisibility(View.VISIBLE);

            iconAndImage.setVisibility(View.VISIBLE);
            iconAndImage.setText(iconText);
            iconAndImage.setTextColor(ContextCompat.getColor(CymeriaApplication.instance, iconColor));

            icon.setImageResource(iconImage);
        } else {
            icon.setVisibility(View.GONE);
            iconAndImage.setVisibility(View.GONE);
        }

        final FrameLayout center = dialog.findViewById(R.id.custom_alert_dialog_center_layout);
        // DialogConfirmClickListener sets clicked when the action runs a listener, and the exit
        // listener reads it. The exit listener sets dismissedFlag when it reports a cancel, and
        // the same flag is handed to the dismiss listener.
        final AtomicBoolean clicked = new AtomicBoolean(false);
        final AtomicBoolean dismissedFlag = new AtomicBoolean(false);

        // dontShowCancel decides whether the exit button is visible.
        if (dontShowCancel) {
            dialog.setCancelable(false);
            exit.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(true);
            exit.setVisibility(View.VISIBLE);
        }

        if (forceNotCancelable) {
            dialog.setCancelable(false);
        }

        dialog.setCancelable(false);

        // A non-null inflator becomes the center content; otherwise the center frame is hidden. A
        // view that already has a parent cannot be added here.
        if (inflator != null) {
            center.addView(inflator);
        } else {
            center.setVisibility(View.GONE);
        }

        titleView.setText(title);
        messageView.setText(message);
        action.setText(acceptText);

        // Without a callback, the exit button goes to CancelDialogClickListener with
        // cancelListener. With one, ConfirmCallbackClickListener reports false to the callback
        // unless the action button was clicked first.
        exit.setOnClickListener(callback == null
                ? new CancelDialogClickListener(cancelListener, dialog)
                : new ConfirmCallbackClickListener(clicked, dismissedFlag, callback, dialog));

        // The action button always dismisses the dialog. With a non-null listener it first sets
        // clicked, removes the show and dismiss listeners attached below and runs the listener.
        action.setOnClickListener(new DialogConfirmClickListener(listener, clicked, dialog));
        // Show and dismiss listeners are attached only when a callback exists, and both receive
        // the same callback.
        if (callback != null) {
            dialog.setOnShowListener(new EnableOnShowListener(callback));
            dialog.setOnDismissListener(new GuardedDismissListener(dismissedFlag, callback));
        }
        dialog.show();
        return dialog;
    }

    /** Two buttons Dialog */
    public static Dialog showTwoButtonDialog(
            Context activity, View inflator,
            String title, String message,
            String cancelText, String OK_Text,
            boolean dontShowCancel, boolean showUpperCaseNO,
            final PermissionCallback loginFragment, ResultCallback closeListener) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_buttons_alertdialog_template);
        final ImageView exit = dialog.findViewById(R.id.two_bttons_custom_alert_dialog_exit_button);
        final ProgressButton cancel = dialog.findViewById(R.id.two_bttons_custom_alert_dialog_negative_btn);
        final AppCompatTextView ok = dialog.findViewById(R.id.two_bttons_custom_alert_dialog_positive_btn);
        final TextView titleView = dialog.findViewById(R.id.two_bttons_custom_alert_dialog_title);
        final TextView messageView = dialog.findViewById(R.id.two_bttons_custom_alert_dialog_message);

        final FrameLayout center = dialog.findViewById(R.id.two_bttons_custom_alert_dialog_center_layout);
        // Same center rule as in showCustomDialog: the inflator is added if present, otherwise the
        // frame is hidden.
        if (inflator != null) {
            center.addView(inflator);
        } else {
            center.setVisibility(View.GONE);
        }

        titleView.setText(title);
        messageView.setText(message);
        // The negative label is upper-cased with the default locale and made bold at size 18. A
        // null cancelText throws at this line.
        cancel.setText(cancelText.toUpperCase());
        ok.setText(OK_Text);
        cancel.setTextStyle(Typeface.DEFAULT_BOLD);
        cancel.setTextSize(18.0F);

        // When showUpperCaseNO is false the positive label is reset to a normal typeface; when it
        // is true the label keeps the style from the layout.
        if (!showUpperCaseNO) {
            ok.setTypeface(null, Typeface.NORMAL);
        }

        // With no closeListener the exit button only dismisses. Otherwise
        // CancelAndDisableClickListener receives closeListener and the dialog.
        exit.setOnClickListener(closeListener == null
                ? new DismissDialogClickListener(dialog)
                : new CancelAndDisableClickListener(closeListener, dialog));

        // Both buttons get loginFragment: the negative ProgressButton through
        // ProgressCallbackListener together with dontShowCancel, and the positive button through
        // PermissionDismissClickListener.
        cancel.setListener(new ProgressCallbackListener(loginFragment, dontShowCancel, cancel, dialog));
        ok.setOnClickListener(new PermissionDismissClickListener(loginFragment, dialog));
        // As in showCustomDialog, show and dismiss listeners are attached only when closeListener
        // is non-null.
        if (closeListener != null) {
            dialog.setOnShowListener(new EnableOnShowThirdListener(closeListener));
            dialog.setOnDismissListener(new DisableOnDismissListener(closeListener));
        }

        dialog.show();
        return dialog;
    }

    /**
     * Builds and shows a time picker whose Set button reports through listener and
     * changedListener. The label reads as start or finish time according to isStartTime.
     */
    public static void showTimePickerDialog(
            Context activity, boolean isStartTime, Calendar initialTime,
            View.OnClickListener listener, TimePicker.OnTimeChangedListener changedListener) {

        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View convertView = inflater.inflate(R.layout.time_picker_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(convertView);

        final TextView titleView = convertView.findViewById(R.id.select_time_label);
        titleView.setText(TranslationManager.instance.translateResId((isStartTime)
                ? R.string.select_start_time
                : R.string.select_finish_time));

        final TimePicker timePicker = convertView.findViewById(R.id.simpleTimePicker);
        FontUtils.applyFontRecursive(activity, timePicker);

        final CustomButton setButton = convertView.findViewById(R.id.set_btn);
        final AlertDialog alertDialog = builder.create();

        // TimePicker still reports hours from 0 to 23 in either view; only the display changes.
        timePicker.setIs24HourView(!TimeFormatHelper.instance.is12HourFormat());

        // Only AppCompatActivity hosts get the ButtonEnabledCallback registration, removed again
        // when the dialog is dismissed. Other contexts leave the Set button as inflated.
        if (activity instanceof AppCompatActivity) {
            final net.yslibrary.android.keyboardvisibilityevent.Unregistrar keyboardUnregistrar = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.INSTANCE.registerEventListener((Activity) activity, new ButtonEnabledCallback(setButton));
            // Unregistering on dismiss keeps the keyboard listener from outliving the dialog.
            alertDialog.setOnDismissListener(dialog -> keyboardUnregistrar.unregister());
        }

        // TimePickerConfirmListener calls listener with the picker, reports the current time to
        // changedListener and then dismisses.
        setButton.setOnClickListener(new TimePickerConfirmListener(listener, timePicker, changedListener, alertDialog));
        // The initial time is set before the change listener is attached, so these two calls do
        // not reach changedListener; only user changes and the Set click do.
        final Time time = new Time(initialTime);
        timePicker.setCurrentHour(time.getHour());
        timePicker.setCurrentMinute(time.getMinute());
        timePicker.setOnTimeChangedListener(changedListener);
        alertDialog.show();
    }

    /**
     * Translates all four resource ids and delegates with showUpperCaseNO set to true, so the
     * positive label keeps its layout typeface.
     */
    public static Dialog showTwoButtonDialogWithIcon(
            Context activity, View inflator,
            int title, int message, int cancelText, int okText,
            boolean dontShowCancel,
            final PermissionCallback loginFragment, ResultCallback closeListener) {

        return showTwoButtonDialog(
                activity,
                null,
                TranslationManager.instance.translateResId(title),
                TranslationManager.instance.translateResId(message),
                TranslationManager.instance.translateResId(cancelText),
                TranslationManager.instance.translateResId(okText),
                dontShowCancel, true, loginFragment, closeListener);
    }

    /**
     * Translates the ids the same way; StartUpperCase is passed through as showUpperCaseNO, which
     * decides the positive label's typeface.
     */
    public static Dialog showTwoButtonDialogWithFlags(
            Context activity, View inflator,
            int title, int message, int cancelText, int okText,
            boolean dontShowCancel, boolean StartUpperCase,
            PermissionCallback loginFragment, ResultCallback closeListener) {

        return showTwoButtonDialog(
                activity, null,
                TranslationManager.instance.translateResId(title),
                TranslationManager.instance.translateResId(message),
                TranslationManager.instance.translateResId(cancelText),
                TranslationManager.instance.translateResId(okText),
                dontShowCancel,
                StartUpperCase, loginFragment, null);
    }

}
