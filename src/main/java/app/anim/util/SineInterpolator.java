/*
 * Eases out along a quarter sine wave: 0 maps to 0, 0.5 to about 0.71, and 1 to 1.
 */
package app.anim.util;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float)Math.sin(Math.PI * input / 2);
    }
}
