/*
 * Holds one fixed int constant used as a layout identifier.
 */
package app.ids;

public abstract class LayoutIds {
    public static final int layoutId = 2130969468;
}
