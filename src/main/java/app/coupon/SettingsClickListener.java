/*
 * Click handler that opens the system's app-details settings screen for this app. If a presenter
 * is set it is told first through goToSettings, and then the settings screen is started whether or
 * not a presenter exists.
 */
package app.coupon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {
    public final WarrantyReceiptFragment fragment;
    public final int requestCode;

    public SettingsClickListener(WarrantyReceiptFragment warrantyReceiptFragment, int requestCode) {
        this.fragment = warrantyReceiptFragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        WarrantyReceiptFragment warrantyReceiptFragment = this.fragment;
        int requestCode = this.requestCode;
        int initialIndex = WarrantyReceiptFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(warrantyReceiptFragment, "this$0");
        RegistrationPresenterContract registrationPresenterContract = warrantyReceiptFragment.presenter;
        if (registrationPresenterContract != null) {
            registrationPresenterContract.goToSettings();
        }
        // The intent's data is a package: URI built from the host activity's package name, which
        // selects this app's own page; requireActivity throws if the fragment is not attached. The
        // request code given at construction comes back with the result in the fragment's
        // onActivityResult, so the fragment can tell this return apart from others.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", warrantyReceiptFragment.requireActivity().getPackageName(), null));
        warrantyReceiptFragment.startActivityForResult(intent, requestCode);
    }
}
