/*
 * Opens the sensor problem overlay for a robot sensor issue in the not-cleaning fragment. It sets
 * the shared title to the translated robot sensor text. It then passes the dark background, the
 * dialog and the right triangle in turn to OutlineSupport.checkViewAndGetRoot, and finally shows
 * the left triangle. It uses the same layout ids as the water temperature listener, which sets a
 * different title and handles the triangles in the opposite order.
 */
package app.cleaning.cycle;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

import kotlin.jvm.internal.Intrinsics;

import lib.outline.OutlineSupport;
import app.scan.LogUtils;

import app.bootstrap.TranslationManager;

public final class ShowRobotSensorIssueClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The title is set first, so a missing fragment view fails here: the lookup gives null and
        // setText throws NullPointerException before any overlay view is touched.
        View titleRoot = fragment.getView();
        View leftTriangle = null;
        ((CustomTextView) (titleRoot == null ? null : titleRoot.findViewById(R.id.sensor_issue_title_ctv))).setText(
                TranslationManager.translateRes(R.string.robot_state_sensor_issue_title)
        );
        View backgroundRoot = fragment.getView();
        // Each lookup below is guarded against a null root, so a null result is passed on to the
        // next helper call rather than failing on the spot.
        View background = backgroundRoot == null ? null : backgroundRoot.findViewById(R.id.dark_background_ll);
        // each helper call handles the view just found and returns the root for the next lookup
        View dialogRoot = OutlineSupport.checkViewAndGetRoot(background, "dark_background_ll", background, fragment);
        View dialog = dialogRoot == null ? null : dialogRoot.findViewById(R.id.sensor_problem_dialog);
        View rightTriangleRoot = OutlineSupport.checkViewAndGetRoot(dialog, "sensor_problem_dialog", dialog, fragment);
        View rightTriangle = rightTriangleRoot == null ? null : rightTriangleRoot.findViewById(R.id.blue_triangle_right);
        View leftTriangleRoot = OutlineSupport.checkViewAndGetRoot(rightTriangle, "blue_triangle_right", rightTriangle, fragment);
        // If the helper returns no root, leftTriangle stays null and the check below throws
        // instead of showing it.
        if (leftTriangleRoot != null)
            leftTriangle = leftTriangleRoot.findViewById(R.id.blue_triangle_left);
        Intrinsics.checkNotNullExpressionValue(leftTriangle, "blue_triangle_left");
        LogUtils.show(leftTriangle);
    }
    public final NotCleaningFragment fragment;

    public ShowRobotSensorIssueClickListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
