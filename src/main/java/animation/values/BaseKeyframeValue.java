/*
 * Shared base for values backed by a keyframe list: it stores the list as given and supplies
 * keyframe access, the static test and a debug string, leaving only createAnimation to subclasses.
 */
package animation.values;

import animation.timeline.Keyframe;

import java.util.Arrays;
import java.util.List;

abstract class BaseKeyframeValue implements AnimatableValue {
  final List keyframes;

  BaseKeyframeValue(List keyframes) {
    this.keyframes = keyframes;
  }

  @Override public List getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    // Static with no keyframes or one hold keyframe; a single non-hold keyframe counts as
    // animated.
    return keyframes.isEmpty() ||
        (keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isHold());
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    // An empty list gives an empty string.
    if (!keyframes.isEmpty()) {
      sb.append("values=")
          .append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
