/*
 * Spinner adapter whose items are integers. Each integer is handed to setTextWithTranslation on a
 * row inflated from one layout. The first row is tinted grey and every other row white. The closed
 * spinner and its drop-down both use the same row builder, so they look alike.
 */
package app.home.contactus.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

import java.util.List;

public class TranslatedSpinnerAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final LayoutInflater inflater;
    public final int layoutRes;
    /**
     * Integer keys shown by the rows; a row's position indexes directly into this list.
     */
    public final List<Integer> values;

    /**
     * Inflates a new row on each call and does not attach it; the parent only supplies layout
     * parameters. For values [10, 20], position 0 shows key 10 in grey and position 1 shows key 20
     * in white.
     */
    public final View createRowView(final int position, final ViewGroup viewGroup) {
        final View inflate = this.inflater.inflate(this.layoutRes, viewGroup, false);
        final int intValue = this.values.get(position);
        final CustomTextView customTextView = inflate.findViewById(R.id.custom_spinner_row);
        // Position 0 alone gets grey text, which sets the first entry apart from the rest.
        if (position == 0) {
            customTextView.setTextColor(this.context.getResources().getColor(R.color.grey));
        }
        else {
            customTextView.setTextColor(this.context.getResources().getColor(R.color.white));
        }
        customTextView.setTextWithTranslation(intValue);
        return inflate;
    }

    @Override
    public View getDropDownView(final int position, @Nullable final View view, @NonNull final ViewGroup viewGroup) {
        return this.createRowView(position, viewGroup);
    }

    @Override
    @NonNull
    public View getView(final int position, @Nullable final View view, @NonNull final ViewGroup viewGroup) {
        return this.createRowView(position, viewGroup);
    }

    public TranslatedSpinnerAdapter(@NonNull final Context context, @LayoutRes final int layoutRes, @NonNull final List values) {
        // The same list goes to ArrayAdapter, which supplies the item count, so every position
        // asked for exists in values.
        super(context, layoutRes, 0, (List)values);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.values = values;
    }
}
