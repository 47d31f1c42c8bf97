package animation.values;

import animation.keyframe.KeyframeAnimation;
import animation.keyframe.TextKeyframeAnimation;

import java.util.List;

/**
 * Text keyframes. Each createAnimation call builds a new TextKeyframeAnimation over the same list.
 */
public class TextAnimatable extends BaseKeyframeValue {

  public TextAnimatable(List keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new TextKeyframeAnimation(keyframes);
  }
}
