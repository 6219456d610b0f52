/*
 * A spinner adapter that builds every row, both in the closed spinner and in its dropdown, from
 * the same layout. Each row shows white text set through setTextWithTranslation from the Integer
 * stored at that position. The list reaches the base ArrayAdapter<String> untyped and is read back
 * here as Integers.
 */
package app.wifi.nearby;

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

public class WifiSpinnerAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final LayoutInflater inflater;
    public final int layoutRes;
    /**
     * This is the same list given to the base class. Every element must be an Integer, or the cast
     * in getItemView throws a ClassCastException; a position out of range throws
     * IndexOutOfBoundsException.
     */
    public final List<Integer> items;

    public WifiSpinnerAdapter(@NonNull Context context, @LayoutRes int layoutRes, @NonNull List list) {
        super(context, layoutRes, 0, list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = list;
    }
    
    public final View getItemView(int position, ViewGroup viewGroup) {
        // A new row is inflated on every call and the convertView argument is ignored, so rows are
        // never reused. Passing false means the parent supplies only layout parameters and nothing
        // is attached.
        View inflate = this.inflater.inflate(this.layoutRes, viewGroup, false);
        int intValue = this.items.get(position).intValue();
        CustomTextView customTextView = (CustomTextView) inflate.findViewById(R.id.custom_spinner_row);
        Context context = this.context;
        // Resources.getColor(int) applies no theme, and every row gets the same white colour.
        customTextView.setTextColor(context.getResources().getColor(R.color.white));
        customTextView.setTextWithTranslation(intValue);
        return inflate;
    }

    @Override
    public View getDropDownView(int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        // The dropdown rows and the closed spinner's row are built by the same method, so they
        // look the same.
        return getItemView(position, viewGroup);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        return getItemView(position, viewGroup);
    }
}
