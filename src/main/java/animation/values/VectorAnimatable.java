package animation.values;

import animation.keyframe.KeyframeAnimation;
import animation.keyframe.VectorKeyframeAnimation;

import java.util.List;

/**
 * Vector keyframes. Each createAnimation call builds a new VectorKeyframeAnimation over the same
 * list.
 */
public class VectorAnimatable extends BaseKeyframeValue {

  public VectorAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new VectorKeyframeAnimation(keyframes);
  }
}
