/*
 * Keyframe value whose animation is a new IntegerKeyframeAnimation over the same list; keyframe
 * access and the static test come from the shared base.
 */
package animation.values;

import animation.keyframe.IntegerKeyframeAnimation;
import animation.keyframe.KeyframeAnimation;

import java.util.List;

public class IntegerAnimatable extends BaseKeyframeValue {

  public IntegerAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
