/*
 * Single-choice selection for a list of previous robots. A click clears every item's check, checks
 * the clicked robot, redraws the list, and reports the choice to the adapter's listener.
 */
package app.warranty.adapter;

import android.view.View;

import com.cymeria.app.data.model.WarrantyPreviousRobot;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WarrantySelectClickListener implements View.OnClickListener {
    public final PreviousRobotAdapter adapter;
    /**
     * Holds the robot for this row as a shared reference that is read at click time, so the
     * listener gets whatever element the reference holds at that moment.
     */
    public final Ref.ObjectRef currentWarranty;

    public WarrantySelectClickListener(PreviousRobotAdapter previousRobotAdapter, Ref.ObjectRef currentWarrantyRef) {
        this.adapter = previousRobotAdapter;
        this.currentWarranty = currentWarrantyRef;
    }

    @Override
    public final void onClick(View view) {
        PreviousRobotAdapter previousRobotAdapter = this.adapter;
        Ref.ObjectRef currentWarrantyRef = this.currentWarranty;
        Intrinsics.checkNotNullParameter(previousRobotAdapter, "this$0");
        Intrinsics.checkNotNullParameter(currentWarrantyRef, "$currentWarranty");
        WarrantyPreviousRobot warrantyPreviousRobot = (WarrantyPreviousRobot) currentWarrantyRef.element;
        for (WarrantyPreviousRobot robot : previousRobotAdapter.items) {
            robot.setCheck(false);
        }
        warrantyPreviousRobot.setCheck(true);
        // notifyDataSetChanged redraws every row, which is needed because unchecking can change
        // any item. Example: with items A, B and C and B checked, clicking C leaves only C
        // checked.
        previousRobotAdapter.notifyDataSetChanged();
        previousRobotAdapter.listener.onRobotSelected(warrantyPreviousRobot);
    }
}
