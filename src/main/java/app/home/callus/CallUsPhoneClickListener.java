package app.home.callus;

import android.view.View;

import app.bootstrap.TranslationManager;

import com.cymeria.app.data.model.CallUsModel;

public final class CallUsPhoneClickListener implements View.OnClickListener {
    public final CallUsAdapter adapter;
    public final CallUsAdapter.CallUsItemCallback viewHolder;
    public final CallUsModel callUsModel;

    public CallUsPhoneClickListener(CallUsAdapter adapter, CallUsAdapter.CallUsItemCallback viewHolder, CallUsModel callUsModel) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.callUsModel = callUsModel;
    }

    @Override
    public final void onClick(View view) {
        CallUsAdapter callUsAdapter = this.adapter;
        CallUsAdapter.CallUsItemCallback callUsViewHolder = this.viewHolder;
        CallUsModel callUsModel = this.callUsModel;
        // The position is read at click time and can be RecyclerView.NO_POSITION (-1) while the
        // item is removed; the number is translated first.
        callUsAdapter.callback.onPhoneClicked(callUsViewHolder.getAdapterPosition(), TranslationManager.INSTANCE.translate(callUsModel.getPhoneNumber()));
    }
}
