/*
 * Keyframe value whose animation is a new PointKeyframeAnimation over the same list; keyframe
 * access and the static test come from the shared base.
 */
package animation.values;

import animation.keyframe.KeyframeAnimation;
import animation.keyframe.PointKeyframeAnimation;

import java.util.List;

public class PointAnimatable extends BaseKeyframeValue {

  public PointAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
