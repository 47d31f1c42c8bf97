/*
 * Groups two fixed integer constants in an abstract class, read by name.
 */
package app.util3;

public abstract class IconIds {

    public static final int iconId = 0x7f090007;

    public static final int altIconId = 0x7f090009;
}
