/*
 * Holds two fixed integer constants in an abstract class, read by name.
 */
package app.util3;

public abstract class ColorIds {

    public static final int colorId = 0x7f120111;

    public static final int altColorId = 0x7f120306;
}
