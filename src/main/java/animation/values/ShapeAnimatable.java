/*
 * Keyframe value whose animation is a new ShapeKeyframeAnimation over the same list; keyframe
 * access and the static test come from the shared base.
 */
package animation.values;

import animation.keyframe.KeyframeAnimation;
import animation.keyframe.ShapeKeyframeAnimation;

import java.util.List;

public class ShapeAnimatable extends BaseKeyframeValue {

  public ShapeAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new ShapeKeyframeAnimation(keyframes);
  }
}
