/*
 * Submit handler for the warranty receipt form. It hides the keyboard, reads four text fields from
 * the fragment's view, and passes them with the selected robot's id to the presenter's
 * registerWarranty. Analytics are tracked afterwards, whether or not a presenter exists.
 */
package app.coupon;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.data.model.WarrantyPreviousRobot;
import com.cymeria.app.widget.CustomEditText;

import app.analytics.screen.Action;
import app.analytics.screen.AnalyticsManager;
import app.analytics.screen.AnalyticsMetaDataSet;
import app.analytics.screen.Screen;
import app.scan.KeyboardPaddingHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final WarrantyReceiptFragment fragment;

    public SubmitClickListener(WarrantyReceiptFragment warrantyReceiptFragment) {
        this.fragment = warrantyReceiptFragment;
    }

    @Override
    public final void onClick(View view) {
        WarrantyReceiptFragment warrantyReceiptFragment = this.fragment;
        int i = WarrantyReceiptFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(warrantyReceiptFragment, "this$0");
        // The keyboard is hidden before anything else, so it closes even when no presenter is set
        // and the registration call is skipped.
        KeyboardPaddingHelper.hideKeyboard(warrantyReceiptFragment.getActivity());
        RegistrationPresenterContract registrationPresenterContract = warrantyReceiptFragment.presenter;
        if (registrationPresenterContract != null) {
            View view2 = warrantyReceiptFragment.getView();
            // Each field is read through String.valueOf on getText, so a null text becomes the
            // four-character string "null" rather than an empty string; all four lookups need the
            // view and its fields to exist.
            String phoneNumber = String.valueOf(((CustomEditText) (view2 == null ? null : view2.findViewById(R.id.warranty_fragment_phone_number_et))).getText());
            View view3 = warrantyReceiptFragment.getView();
            String storeName = String.valueOf(((CustomEditText) (view3 == null ? null : view3.findViewById(R.id.warranty_fragment_store_name_et))).getText());
            View view4 = warrantyReceiptFragment.getView();
            String storeZipCode = String.valueOf(((CustomEditText) (view4 == null ? null : view4.findViewById(R.id.warranty_fragment_store_zip_code_et))).getText());
            View view5 = warrantyReceiptFragment.getView();
            String couponNumber = String.valueOf(((CustomEditText) (view5 == null ? null : view5.findViewById(R.id.coupon_number_code_et))).getText());
            WarrantyPreviousRobot warrantyPreviousRobot = warrantyReceiptFragment.previousRobot;
            // Zero is sent when no previous robot is selected; with a selected robot whose id is
            // 42, 42 is sent instead.
            long robotId = 0;
            if (warrantyPreviousRobot != null) {
                Intrinsics.checkNotNull(warrantyPreviousRobot);
                robotId = warrantyPreviousRobot.getId();
            }
            registrationPresenterContract.registerWarranty(phoneNumber, storeName, storeZipCode, couponNumber, robotId);
        }
        // Tracking needs a selected robot. Its analytics event must be non-null, or checkNotNull
        // throws, and by that point registration has already been requested.
        WarrantyPreviousRobot warrantyPreviousRobot2 = warrantyReceiptFragment.previousRobot;
        if (warrantyPreviousRobot2 != null) {
            AnalyticsManager analyticsManager = AnalyticsManager.Companion.getInstance();
            Screen analyticsEvent = warrantyPreviousRobot2.getAnalyticsEvent();
            Intrinsics.checkNotNull(analyticsEvent);
            analyticsManager.trackEventWithMetaSet(analyticsEvent, null, new Action.Click(), new AnalyticsMetaDataSet.FullRobotMetaDataSet());
        }
    }
}
