/*
 * Keyframe value whose animation is a new FloatKeyframeAnimation over the same list; keyframe
 * access and the static test come from the shared base.
 */
package animation.values;

import animation.keyframe.FloatKeyframeAnimation;
import animation.keyframe.KeyframeAnimation;

import java.util.List;

public class FloatAnimatable extends BaseKeyframeValue {

  public FloatAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new FloatKeyframeAnimation(keyframes);
  }
}
