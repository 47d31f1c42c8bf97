package app.model;

/** Data of the event bus's selection event (2). */
public class SelectionEvent {
    public final long time;
    public final boolean flagged;
    public final boolean animated;
    /** The group whose completion moved the selection, or null. */
    public final ColorGroup group;

    public SelectionEvent(long time, boolean flagged, boolean animated, ColorGroup group) {
        this.time = time;
        this.flagged = flagged;
        this.animated = animated;
        this.group = group;
    }
}
