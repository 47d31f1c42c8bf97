package pair;

/**
 * One button of the finish screen: its icon view and its label view.
 */
public class ButtonPair {
    public final Object icon;
    public final Object label;

    public ButtonPair(Object icon, Object label) {
        this.icon = icon;
        this.label = label;
    }
}
