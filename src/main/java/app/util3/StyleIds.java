/*
 * Groups two fixed integer constants in an abstract class, read by name.
 */
package app.util3;

public abstract class StyleIds {

    public static final int styleId = 0x7f01002c;

    public static final int altStyleId = 0x7f01002d;
}
