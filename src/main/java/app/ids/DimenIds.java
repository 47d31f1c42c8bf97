/*
 * Holds three fixed int size identifiers: large, medium and small.
 */
package app.ids;

public abstract class DimenIds {
    public static final int sizeLarge = 2131165358;
    public static final int sizeMedium = 2131165357;
    public static final int sizeSmall = 2131165356;
}
