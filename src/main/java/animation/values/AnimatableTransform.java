/*
 * Holds the nine parts of a layer transform (anchor, position, scale, rotation, skew, skew angle
 * and three opacity values) as final references that are set once and exposed through getters. It
 * implements the content model interface, and createAnimation turns the whole set into one
 * TransformAnimation.
 */
package animation.values;

import animation.content.Content;
import animation.keyframe.TransformAnimation;
import animation.layer.Layer;
import animation.model.ContentModel;

public class AnimatableTransform implements ContentModel {
  private final SwitchingAnimatable anchor;
  private final AnimatableValue position;
  private final ShapeAnimatable scale;
  private final PointAnimatable rotation;
  private final VectorAnimatable skew;
  private final PointAnimatable skewAngle;
  private final PointAnimatable opacity;
  private final PointAnimatable startOpacity;
  private final PointAnimatable endOpacity;

  public AnimatableTransform() {
    // With no arguments every part is null, so every getter returns null and callers must check
    // before use.
    this(null, null, null, null, null, null, null, null, null);
  }

  /**
   * Parts are stored as given with no null checks; position accepts any AnimatableValue, so a
   * split-dimension or switching value fits there.
   */
  public AnimatableTransform(SwitchingAnimatable anchor, AnimatableValue position,
      ShapeAnimatable scale, PointAnimatable rotation,
      VectorAnimatable skew, PointAnimatable skewAngle,
      PointAnimatable opacity, PointAnimatable startOpacity, PointAnimatable endOpacity) {
    this.anchor = anchor;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.skew = skew;
    this.skewAngle = skewAngle;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
  }

  @Override
  public Content createContent(com.airbnb.lottie.a_2 drawable, Layer layer) {
    return null;
  }

  public TransformAnimation createAnimation() {
    // Each call builds a new TransformAnimation bound to this object, so every such animation
    // shares these same part references.
    return new TransformAnimation(this);
  }

  public SwitchingAnimatable getAnchor() {
    return anchor;
  }

  public PointAnimatable getOpacity() {
    return opacity;
  }

  public VectorAnimatable getSkew() {
    return skew;
  }

  public AnimatableValue getPosition() {
    return position;
  }

  public PointAnimatable getRotation() {
    return rotation;
  }

  public ShapeAnimatable getScale() {
    return scale;
  }

  public PointAnimatable getStartOpacity() {
    return startOpacity;
  }

  public PointAnimatable getEndOpacity() {
    return endOpacity;
  }

  public PointAnimatable getSkewAngle() {
    return skewAngle;
  }

}
