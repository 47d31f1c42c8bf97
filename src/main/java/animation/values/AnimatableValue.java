/*
 * Contract for a keyframed value: give its keyframes, say whether it is static, and build an
 * animation.
 */
package animation.values;

import animation.keyframe.KeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
  KeyframeAnimation createAnimation();
  List getKeyframes();
  boolean isStatic();
}
