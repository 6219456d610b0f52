/*
 * Shows a frameless loading dialog that the user cannot cancel. Its text comes from the public
 * message and waitMessage fields, which must be set before the view is created because
 * onCreateView reads them only once. When message is empty, the dialog falls back to a translated
 * loading string and hides the wait line. onResume sizes the window to a fixed 150dp square with a
 * transparent background before the base class resumes.
 */
package app.ui.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

public class LoadingDialogFragment extends DialogFragment {

    /**
     * Read only in onCreateView; null or empty selects the default loading text.
     */
    public String message;
    /**
     * Shown only when message is non-empty; otherwise the wait line is hidden.
     */
    public String waitMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, so the layout and LoaderDialogStyle
        // decide the look.
        setStyle(STYLE_NO_FRAME, R.style.LoaderDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_defualt_dialog, container, false);
        if (!TextUtils.isEmpty(message)) {
            CustomTextView tv = v.findViewById(R.id.loading_text);
            tv.setText(message);
            // With an empty waitMessage, the wait view keeps whatever text the layout gives it and
            // stays visible.
            if (!TextUtils.isEmpty(waitMessage)) {
                CustomTextView waitTV = v.findViewById(R.id.wait_text);
                waitTV.setText(waitMessage);
            }
        } else {
            CustomTextView laodingTextView = v.findViewById(R.id.loading_text);
            laodingTextView.setTextWithTranslation(R.string.loading);
            View downLoadWaitView = v.findViewById(R.id.wait_text);
            downLoadWaitView.setVisibility(View.GONE);
        }

        // Back presses and outside taps cannot close the dialog, so whoever showed it must also
        // dismiss it.
        setCancelable(false);
        return v;
    }

    @Override
    public void onResume() {
        // Get existing layout params for the window
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        // Size the window to 150dp in both directions
        params.width = (int) ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 150.0f);
        // densityDpi divided by DENSITY_DEFAULT (160) gives the pixels per dp. For example, 320
        // dpi gives 2.0, and 2.0 times 150 is 300 px; the int cast truncates any fraction.
        params.height = (int) ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT * 150.0f);
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

        // The transparent window background means only the layout's own drawable shows inside the
        // 150dp box.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Call super onResume after sizing
        super.onResume();
    }

}
