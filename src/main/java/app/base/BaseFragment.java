/*
 * Abstract base fragment that inflates the subclass layout, logs lifecycle steps, records whether
 * onStart has run yet, and owns a loading dialog fragment. The dialog is hidden from
 * onDestroyView, so a fragment whose view goes away does not leave its loading dialog showing.
 */
package app.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.dialog.LoadingDialogFragment;
import app.logging.AwsLogger;

public abstract class BaseFragment extends Fragment {
    /**
     * True only until the first onStart; it stays false through every later stop and restart.
     */
    private boolean firstCreated = true;
    private LoadingDialogFragment simpleProgressDialogFragment;
    private static final String TAG = "View";

    public boolean isFirstCreated() {
        return this.firstCreated;
    }

    public abstract int getFragmentLayoutId();

    /**
     * Final, so subclasses supply only a layout id; attachToRoot is false because the fragment
     * manager attaches the returned view.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AwsLogger.debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseFragment:onCreateView][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        AwsLogger.debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseFragment:onDestroyView][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        showProgressDialog(false);
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        AwsLogger.debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseFragment:onResume][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        this.firstCreated = false;
        AwsLogger.debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseFragment:onStart][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        AwsLogger.debug(TAG, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ [BaseFragment:onStop][" + getClass().getSimpleName() + "] ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Every exception is caught and logged, for example getActivity() returning null after detach,
     * or the plain commit on removal throwing after state is saved.
     */
    public void showProgressDialog(boolean display) {
        try {
            if (this.simpleProgressDialogFragment == null) {
                this.simpleProgressDialogFragment = new LoadingDialogFragment();
            }
            // When display is true but the activity is finishing, control falls to the removal
            // branch, which hides the dialog if it is added.
            if (display && !getActivity().isFinishing()) {
                requireActivity().getSupportFragmentManager().beginTransaction().add(this.simpleProgressDialogFragment, LoadingDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
            } else if (this.simpleProgressDialogFragment.isAdded()) {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this.simpleProgressDialogFragment).commit();
            }
        } catch (Exception ex) {
            Log.d(TAG, "showProgressDialog:" + ex);
        }
    }
}
