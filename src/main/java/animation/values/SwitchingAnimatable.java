/*
 * Keeps its own keyframe list instead of using the shared base, and reads the first keyframe again
 * on every createAnimation call.
 */
package animation.values;

import animation.keyframe.IntegerKeyframeAnimation;
import animation.keyframe.InterpolatedKeyframeAnimation;
import animation.keyframe.KeyframeAnimation;
import animation.timeline.Keyframe;

import java.util.List;

/**
 * Picks the animation type by whether the first keyframe holds its value.
 */
public class SwitchingAnimatable implements AnimatableValue {
  private final List keyframes;

  public SwitchingAnimatable(List keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public KeyframeAnimation createAnimation() {
    // Reads element 0 with no guard, so an empty list throws IndexOutOfBoundsException; a hold
    // first keyframe gets the integer animation and any other gets the interpolated one.
    return ((Keyframe) keyframes.get(0)).isHold()
        ? new IntegerKeyframeAnimation(keyframes)
        : new InterpolatedKeyframeAnimation(keyframes);
  }

  @Override public List getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    // Unlike the shared base, an empty list is not static here: the list must hold exactly one
    // keyframe, and it must be a hold.
    return keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isHold();
  }
}
