/*
 * Maps progress t to (1 − cos πt)/2, giving 0→0, 0.5→0.5, 1→1.
 */
package app.analytics;

import android.view.animation.Interpolator;

public class CosineEaseInOutInterpolator implements Interpolator {
   @Override
   public float getInterpolation(float input) {
      return (float)((Math.cos(Math.PI * input) - 1.0) * -0.5);
   }
}
