/*
 * Joins two separate point values, one for x and one for y, into one animatable value whose
 * animation pairs a fresh animation from each dimension.
 */
package animation.values;

import animation.keyframe.KeyframeAnimation;
import animation.keyframe.SplitDimensionAnimation;

import java.util.List;

public class SplitDimensionValue implements AnimatableValue {
  private final PointAnimatable xDimension;
  private final PointAnimatable yDimension;

  public SplitDimensionValue(
      PointAnimatable xDimension, PointAnimatable yDimension) {
    this.xDimension = xDimension;
    this.yDimension = yDimension;
  }

  @Override
  public KeyframeAnimation createAnimation() {
    return new SplitDimensionAnimation(
        xDimension.createAnimation(), yDimension.createAnimation());
  }

  @Override
  public List getKeyframes() {
    // There is no single keyframe list here, so this always throws; callers must use
    // createAnimation or isStatic instead.
    throw new UnsupportedOperationException(
        "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override
  public boolean isStatic() {
    // Static only when both dimensions are static.
    return xDimension.isStatic() && yDimension.isStatic();
  }
}
