/*
 * Keyframe value whose createAnimation narrows the return type to StaticKeyframeAnimation, so
 * callers get that type without a cast.
 */
package animation.values;

import animation.keyframe.StaticKeyframeAnimation;

import java.util.List;

public class StaticAnimatable extends BaseKeyframeValue {

  public StaticAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public StaticKeyframeAnimation createAnimation() {
    return new StaticKeyframeAnimation(keyframes);
  }
}
