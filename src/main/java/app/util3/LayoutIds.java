/*
 * Groups one fixed integer constant in an abstract class, read by name.
 */
package app.util3;

public abstract class LayoutIds {

    public static final int layoutId = 0x7f100004;
}
