/*
 * Opens the sensor problem overlay for a water temperature sensor issue. It puts the translated
 * water temperature title into the shared title view. It then passes the dark background, the
 * dialog and the left triangle in turn to OutlineSupport.checkViewAndGetRoot, and ends by showing
 * the right triangle. It mirrors the robot sensor listener, with a different title string and the
 * other triangle shown last.
 */
package app.cleaning.cycle;

import android.view.View;

import com.cymeria.app.R;
import com.cymeria.app.widget.CustomTextView;

import kotlin.jvm.internal.Intrinsics;

import lib.outline.OutlineSupport;
import app.scan.LogUtils;

import app.bootstrap.TranslationManager;

public final class ShowWaterTempIssueClickListener
        implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The title update runs first, so with no fragment view the null lookup makes setText
        // throw NullPointerException before the overlay is touched.
        View titleRoot = fragment.getView();
        View rightTriangle = null;
        ((CustomTextView) (titleRoot == null ? null : titleRoot.findViewById(R.id.sensor_issue_title_ctv))).setText(
                TranslationManager.translateRes(R.string.water_temperature_sensor_issue_title)
        );
        View backgroundRoot = fragment.getView();
        // Each lookup below is guarded against a null root, so a missing view is passed on to the
        // next helper call rather than failing at once.
        View background = backgroundRoot == null ? null : backgroundRoot.findViewById(R.id.dark_background_ll);
        // each helper call handles the view just found and returns the root for the next lookup
        View dialogRoot = OutlineSupport.checkViewAndGetRoot(background, "dark_background_ll", background, fragment);
        View dialog = dialogRoot == null ? null : dialogRoot.findViewById(R.id.sensor_problem_dialog);
        View leftTriangleRoot = OutlineSupport.checkViewAndGetRoot(dialog, "sensor_problem_dialog", dialog, fragment);
        View leftTriangle = leftTriangleRoot == null ? null : leftTriangleRoot.findViewById(R.id.blue_triangle_left);
        View rightTriangleRoot = OutlineSupport.checkViewAndGetRoot(leftTriangle, "blue_triangle_left", leftTriangle, fragment);
        // A null root leaves rightTriangle null, so the check below throws rather than showing it.
        if (rightTriangleRoot != null)
            rightTriangle = rightTriangleRoot.findViewById(R.id.blue_triangle_right);
        Intrinsics.checkNotNullExpressionValue(rightTriangle, "blue_triangle_right");
        LogUtils.show(rightTriangle);
    }

    public final NotCleaningFragment fragment;

    public ShowWaterTempIssueClickListener(NotCleaningFragment fragment) {
        this.fragment = fragment;
    }
}
