/*
 * Base for setup screens. It keeps the hosting activity as a SetupHost between attach and detach.
 * On Android 8.0 and newer it turns off autofill for the window, and it hides the step bar and
 * navigation once its view exists. sendAnswer goes through the host, so it must run while the
 * fragment is attached.
 */
package app.setup;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;
import app.setup.troubleshoot.TroubleshootingFragment;
import app.scan.ProgressDialog;

import com.cymeria.app.module.setup.SetupActivity;

public abstract class SetupFragment extends BaseFragment {
    public SetupHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context is not a SetupHost, the cast error is only printed and host stays
            // null.
            host = (SetupHost) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setImportantForAutofill exists from API 26 only, hence the version check. Setting it on
        // the decor view excludes every view in the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getActivity() != null && getActivity().getWindow() != null) {
            // disable autofill on entire screen
            getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment does not keep the activity after detaching.
        host = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SetupActivity) requireActivity()).setStepBarVisible(false);
        ((SetupActivity) getActivity()).setNavigationVisible(false);
        new ProgressDialog(requireContext());
    }

    /**
     * Opens TroubleshootingFragment with the question, the answer and the simple class name of the
     * calling screen.
     */
    public void sendAnswer(int question, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("QUESTION", question);
        bundle.putInt("ANSWER", value);
        bundle.putString("SCREEN_NAME", this.getClass().getSimpleName());
        host.startFragmentWithBundle(TroubleshootingFragment.class, bundle);
    }
}
