package com.cymeria.app.widget.expandableRecyclerView.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Titled group of child items that can be passed through a Parcel.
 */
public class ExpandableGroup<T extends Parcelable> implements Parcelable {

    public static final Creator<ExpandableGroup> CREATOR =
            new Creator<ExpandableGroup>() {
                @Override
                public ExpandableGroup createFromParcel(Parcel in) {
                    return new ExpandableGroup(in);
                }

                @Override
                public ExpandableGroup[] newArray(int size) {
                    return new ExpandableGroup[size];
                }
            };
    private String title;
    private List<T> items;

    /**
     * Creates a group with the given title and children.
     *
     * @param title the title of the group
     * @param items the children of the group
     */
    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: title, null flag, size, element
     * class, list.
     */
    public ExpandableGroup(Parcel in) {
        title = in.readString();
        byte tmpIsItemsNull = in.readByte();
        int size = in.readInt();
        if (tmpIsItemsNull == 1) {
            // The size only presets capacity. readList adds the elements.
            items = new ArrayList<>(size);
            in.readList(items, ((Class<T>) in.readSerializable()).getClassLoader());
        } else {
            items = null;
        }
    }

    public int getItemCount() {
        // A null item list counts as zero children.
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ExpandableGroup{"
                + "title='"
                + title
                + '\''
                + ", items="
                + items
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (items == null) {
            dest.writeByte((byte) 0);
            // The size slot is written even for a null list, so the reader's field order stays
            // fixed.
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(items.size());
            // The first item's class (or this group's class for an empty list) is written so the
            // reader can get a class loader for unparcelling the items.
            dest.writeSerializable(items.isEmpty() ? getClass() : items.get(0).getClass());
            dest.writeList(items);
        }
    }
}
