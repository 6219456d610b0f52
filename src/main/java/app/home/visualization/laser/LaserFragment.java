/*
 * Shows the laser visualization settings. It binds two switches (as-needed drives laser 1,
 * always-on drives laser 2), their labels and subtitles, a broadway icon and a Lottie animation
 * view, and wires each to a listener class in this package. Switch states load from a clone of the
 * robot's current laser configuration, and pressed changes go back through the listeners to
 * RobotRepository.writeLaser. A BroadwayAnimator created here keeps a back-reference to the
 * fragment for swapping icon and animation, and onDestroy clears that reference.
 */
package app.home.visualization.laser;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.Laser;
import com.cymeria.app.data.source.robot.RobotRepository;

import app.home.BaseHomeFragment;

/**
 * Views are public fields because the listener classes and BroadwayAnimator read and change them
 * directly.
 */
public class LaserFragment extends BaseHomeFragment implements VisualizationHost {
    public LottieAnimationView animationView;
    public SwitchCompat asNeededSwitch;
    public TextView asNeededLabel;
    public TextView asNeededSubtitle;
    public SwitchCompat alwaysOnSwitch;
    public TextView alwaysOnLabel;
    public TextView alwaysOnSubtitle;
    public ImageView broadwayIcon;
    public BroadwayAnimator presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        View findViewById = view.findViewById(R.id.broadway_mode_icon);
        this.broadwayIcon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.laser_play_lottie);
        this.animationView = (LottieAnimationView) findViewById2;
        View findViewById3 = view.findViewById(R.id.laser_check_box_always_on);
        this.alwaysOnSwitch = (SwitchCompat) findViewById3;
        View findViewById4 = view.findViewById(R.id.laser_check_box_as_needed);
        this.asNeededSwitch = (SwitchCompat) findViewById4;
        // The checked-change listeners are attached before the later setChecked calls. Those calls
        // are not pressed, so they only recolour labels and never write to the robot.
        this.alwaysOnSwitch.setOnCheckedChangeListener(new AlwaysOnLaserListener(this));
        this.asNeededSwitch.setOnCheckedChangeListener(new AsNeededLaserListener(this));
        View findViewById5 = view.findViewById(R.id.laser_as_needed_label);
        this.asNeededLabel = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.laser_always_on_label);
        this.alwaysOnLabel = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.laser_as_needed_subtitle);
        this.asNeededSubtitle = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.laser_always_on_subtitle);
        this.alwaysOnSubtitle = (TextView) findViewById8;
        // Both switches start unchecked until the robot's configuration is read further down.
        this.asNeededSwitch.setChecked(false);
        this.alwaysOnSwitch.setChecked(false);
        // Every label and subtitle starts white, the same colour the listeners apply again on each
        // change.
        this.alwaysOnLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        this.asNeededLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        this.alwaysOnSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        this.asNeededSubtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The subtitles serve as extra tap targets that toggle their switch as a pressed change.
        this.alwaysOnSubtitle.setOnClickListener(new AlwaysOnToggleClick(this));
        this.asNeededSubtitle.setOnClickListener(new AsNeededToggleClick(this));
        this.broadwayIcon.setOnClickListener(new BroadwayClickListener(this));
        LottieAnimationView lottieAnimationView = this.animationView;
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restore the broadway icon once the animation has played
                LaserFragment.this.presenter.setAnimating(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        };
        // The presenter is assigned on the next line, after this listener is added. The animation
        // only starts from BroadwayClickListener, which happens after onViewCreated has returned.
        lottieAnimationView.addAnimatorListener(animatorListener);
        (this.presenter = new BroadwayAnimator()).view = this;
        // Initial switch states come from the robot's stored laser configuration. Laser 1 sets the
        // as-needed switch and laser 2 sets the always-on switch.
        Laser clone = RobotRepository.getInstance().robot.getConfiguration().getLaser().clone();
        boolean isLaser1On = clone.isLaser1On();
        this.asNeededSwitch.setChecked(isLaser1On);
        boolean isLaser2On = clone.isLaser2On();
        this.alwaysOnSwitch.setChecked(isLaser2On);
        clone.isBroadwayOn();
    }

    @Override
    public void onDestroy() {
        // Detaching the view turns later setAnimating calls, such as one from an animation-end
        // callback, into no-ops.
        presenter.view = null;
        super.onDestroy();
    }

    @Override
    public int getFragmentLayoutId() {
        // This layout must contain every id looked up in onViewCreated. A missing id leaves a null
        // field, and the next method call on that field throws NullPointerException.
        return R.layout.fragment_visualization_effects_laser;
    }
}
