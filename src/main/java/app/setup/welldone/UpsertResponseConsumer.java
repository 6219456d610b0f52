/*
 * Handles the upsert response for the well-done presenter. It stops the loading state and finishes
 * setup when the response status maps to code 1.
 */
package app.setup.welldone;

import com.cymeria.app.data.remote.server.ApiStatus;
import com.cymeria.app.data.remote.server.response.UpsertUserDetails;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class UpsertResponseConsumer implements Consumer {
    public final WellDonePresenterImpl owner;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        WellDonePresenterImpl this$0 = this.owner;
        UpsertUserDetails upsertUserDetails = (UpsertUserDetails) t;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(upsertUserDetails, "upsertUserDetails");
        Intrinsics.checkNotNullParameter(upsertUserDetails, "upsertUserDetails");
        WellDoneView view = this$0.view;
        // With no view attached nothing happens, not even finishSetup, so a response that arrives
        // after the view detaches is dropped.
        if (view != null) {
            Intrinsics.checkNotNull(view);
            view.setLoading(false);
            // Any other status code only clears the loader. No error is shown here, unlike in
            // WellDoneErrorConsumer.
            if (ApiStatus.getStatusCode(upsertUserDetails.getStatus()) == 1) {
                this$0.finishSetup();
            }
        }
    }

    public UpsertResponseConsumer(WellDonePresenterImpl wellDonePresenterImpl) {
        this.owner = wellDonePresenterImpl;
    }
}
