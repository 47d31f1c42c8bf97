/*
 * Maps progress t to sin(πt/2), so motion starts fast and then slows.
 */
package app.analytics;

import android.view.animation.Interpolator;

public class SineEaseOutInterpolator implements Interpolator {
   @Override
   public float getInterpolation(float input) {
      return (float)Math.sin(((double)input * Math.PI / 2.0));
   }
}
