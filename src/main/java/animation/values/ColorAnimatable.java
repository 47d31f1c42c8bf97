/*
 * Keyframe value whose animation is a new ColorKeyframeAnimation over the same list; keyframe
 * access and the static test come from the shared base.
 */
package animation.values;

import animation.keyframe.ColorKeyframeAnimation;
import animation.keyframe.KeyframeAnimation;

import java.util.List;

public class ColorAnimatable extends BaseKeyframeValue {

  public ColorAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new ColorKeyframeAnimation(keyframes);
  }
}
