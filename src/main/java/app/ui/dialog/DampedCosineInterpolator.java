/*
 * Interpolator mapping t to 1 − e^(−t/damping)·cos(frequency·t), starting at 0 and swinging around
 * 1 with shrinking overshoot.
 */
package app.ui.dialog;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    public double damping = 1.0;
    public double frequency = 10;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        // With damping 1 and frequency 10, input 1 gives 1 − 0.368·cos(10) ≈ 1.31, past the end
        // value.
        return (float) (1.0f -
                Math.pow(Math.E, -input / damping) * Math.cos(frequency * input));
    }
}
