/*
 * Orders CycleHistoryItem objects by timestamp, newest first, by comparing the second argument's
 * timestamp against the first's. Any other object type fails the cast.
 */
package app.history;

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem;

import java.util.Comparator;

// Sorts cycle history items newest first.
public final class CycleHistoryTimeComparator implements Comparator<Object> {
    public static final CycleHistoryTimeComparator INSTANCE = new CycleHistoryTimeComparator();

    @Override
    public final int compare(Object t, Object t2) {
        return ((CycleHistoryItem) t2).getTimeStamp().compareTo(((CycleHistoryItem) t).getTimeStamp());
    }
}
