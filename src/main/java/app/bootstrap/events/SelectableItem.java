/*
 * List item with an int id, a selected flag, a label and a count; each constructor fills a
 * different subset. Unset labels stay empty, and unset flags stay false, except that the id-only
 * constructor marks the item selected.
 */
package app.bootstrap.events;

import androidx.annotation.Nullable;

public class SelectableItem {
    public int id;
    public boolean selected;

    public String label = "";
    public int count;


    public SelectableItem(int id, boolean selected, String label){
        this.id = id;
        this.selected = selected;
        this.label = label;
    }


    public SelectableItem(int id, boolean selected){
        this.id = id;
        this.selected = selected;
    }
    public SelectableItem(int id, int count){
        this.id = id;
        this.count = count;
    }
    public SelectableItem(int id){
        this.id = id;
        this.selected = true;
        this.label = "";
    }

    /**
     * Equality stays by identity while hashCode returns id, so two items with the same id are
     * unequal unless they are the same object.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
