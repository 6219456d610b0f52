/*
 * Three-step progress indicator for a setup flow. The constructor inflates the bar's layout into
 * this view, binds the three step labels and check icons, and shows step 1. setStep then restyles
 * all three steps. Steps before the current one are marked done through activateStep. The current
 * step gets the selected circle, its number and the accent color. Later steps get the plain
 * circle, their number and the default color.
 */
package com.cymeria.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymeria.app.R;

public class SetupStepBarView extends FrameLayout {

    public TextView step1Label;
    public TextView step2Label;
    public TextView step3Label;

    public ImageView check1Icon;
    public ImageView check2Icon;
    public ImageView check3Icon;

    public SetupStepBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public final void initViews() {

        inflate(getContext(), R.layout.app_setup_step_bar, this);

        step1Label = findViewById(R.id.stepper_1);
        step2Label = findViewById(R.id.stepper_2);
        step3Label = findViewById(R.id.stepper_3);

        check1Icon = findViewById(R.id.check1);
        check2Icon = findViewById(R.id.check2);
        check3Icon = findViewById(R.id.check3);

        // Sets a known starting state before any caller picks a step: all checks are hidden and
        // every number is shown.
        setStep(1);

    }

    public void setStep(int step) {
        // Drawables and colors are looked up again on each call rather than kept in fields.
        Drawable normalBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_step_circle);
        Drawable selectedBg = ContextCompat.getDrawable(getContext(), R.drawable.bg_step_circle_selected);
        int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        int defaultColor = ContextCompat.getColor(getContext(), R.color.step_default);


        // For step 3, steps 1 and 2 show their checks with empty text, and step 3 shows its number
        // in the accent color. Step 4 marks all three as done with none current. Any other value,
        // such as 0 or 5, matches no case and leaves the bar as it was.
        switch (step) {
            case 1: {
                check1Icon.setVisibility(GONE);
                step1Label.setBackground(selectedBg);
                step1Label.setText(R.string.one);
                step1Label.setTextColor(accentColor);

                check2Icon.setVisibility(GONE);
                step2Label.setBackground(normalBg);
                step2Label.setText(R.string.two);
                step2Label.setTextColor(defaultColor);

                check3Icon.setVisibility(GONE);
                step3Label.setBackground(normalBg);
                step3Label.setText(R.string.three);
                step3Label.setTextColor(defaultColor);
                break;
            }
            case 2: {
                activateStep(step1Label, check1Icon);

                check2Icon.setVisibility(GONE);
                step2Label.setBackground(selectedBg);
                step2Label.setText(R.string.two);
                step2Label.setTextColor(accentColor);

                check3Icon.setVisibility(GONE);
                step3Label.setBackground(normalBg);
                step3Label.setText(R.string.three);
                step3Label.setTextColor(defaultColor);
                break;
            }
            case 3: {
                activateStep(step1Label, check1Icon);
                activateStep(step2Label, check2Icon);

                check3Icon.setVisibility(GONE);
                step3Label.setBackground(selectedBg);
                step3Label.setText(R.string.three);
                step3Label.setTextColor(accentColor);
                break;
            }
            case 4: {
                activateStep(step1Label, check1Icon);
                activateStep(step2Label, check2Icon);
                activateStep(step3Label, check3Icon);
                break;
            }

        }
    }


    // Marks a step as done: shows its check mark and clears the step number.
    public final void activateStep(TextView label, ImageView checkBox) {
        checkBox.setVisibility(VISIBLE);
        // Only the background, text and check are changed. The text color stays as the last
        // setStep left it, which has no visible effect while the text is empty.
        label.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_step_circle_selected));
        label.setText("");
    }
}
