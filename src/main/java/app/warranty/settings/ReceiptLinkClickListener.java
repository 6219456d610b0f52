/*
 * Click listener that reads the receipt URL from UserRepository's addNewResult and posts it to the
 * fragment view model's errorMessage LiveData, substituting an empty string for a null URL.
 */
package app.warranty.settings;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.user.profile.UserRepository;

public final class ReceiptLinkClickListener implements View.OnClickListener {
    public final WarrantySettingsFragment host;

    @Override
    public final void onClick(View view) {
        WarrantySettingsFragment host = this.host;
        int emptyValue = WarrantySettingsFragment.EMPTY_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
        MutableLiveData<String> errorMessage = host.getViewModel().errorMessage;
        String receiptURL = UserRepository.instance.addNewResult.getReceiptURL();
        // postValue hands the value to the main thread, so observers receive it asynchronously
        // rather than during this click.
        errorMessage.postValue(receiptURL == null ? "" : receiptURL);
    }

    public ReceiptLinkClickListener(WarrantySettingsFragment host) {
        this.host = host;
    }
}
