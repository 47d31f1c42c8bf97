package popupqueue;

/**
 * A popup waiting for the main screen: its type decides which dialog shows it and its place in the
 * queue (a lower type comes first); target is what the dialog is about (a collection name, "daily",
 * "achi", ...).
 */
public class PrioritizedItem implements Comparable<PrioritizedItem> {
    public static final int TYPE_LOGGED_OUT = 0;
    public static final int TYPE_FEEDBACK = 1;
    public static final int TYPE_DAILY = 2;
    public static final int TYPE_RATING = 3;
    public static final int TYPE_COLLECTION = 4;
    public static final int TYPE_PROMO = 5;

    private static long counter;

    public final int type;
    public final String target;
    private final long order = counter++;

    public PrioritizedItem(int type, String target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Same type: the earlier enqueued first.
     */
    @Override
    public int compareTo(PrioritizedItem other) {
        if (type != other.type) {
            return Integer.compare(type, other.type);
        }
        return Long.compare(order, other.order);
    }
}
