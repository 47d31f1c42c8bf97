/*
 * Groups three fixed integer constants in an abstract class, read by name.
 */
package app.util3;

public abstract class DrawableIds {

    public static final int drawableId = 0x7f11007d;

    public static final int altDrawableId = 0x7f110080;

    public static final int thirdDrawableId = 0x7f11008b;
}
