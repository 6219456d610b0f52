package app.expandable.animation;

import android.view.animation.Interpolator;

/**
 * A TimeInterpolator which takes in a list of float values
 * and interpolates between them
 */
public abstract class PointsInterpolator implements Interpolator {

  public final float[] points;
  public final float step;

  /**
   * Creates an evenly weighted interpolation between a list of points
   *
   * @param points the array of progress values
   */
  public PointsInterpolator(float[] points) {
    this.points = points;
    // Fewer than two points breaks the step: one point makes it infinite, and none makes it
    // negative.
    step = 1.f / (points.length - 1);
  }

  @Override public float getInterpolation(float v) {
    if (v >= 1) {
      return 1;
    } else if (v <= 0) {
      return 0;
    }
    // Clamping to length-2 keeps index+1 in bounds. For example, four points give a step of 1/3,
    // and v=0.5 gives index 1 and rel 0.5, midway between points[1] and points[2].
    int index = Math.min((int) (v * (points.length-1)), points.length-2);
    float progress = v - index * step;
    float rel = progress / step;
    return (points[index] + ((points[index + 1] - points[index]) * (rel)));
  }
}
