/*
 * Groups one fixed integer constant in an abstract class, read by name.
 */
package app.util3;

public abstract class DimenIds {

    public static final int dimenId = 0x7f06013a;
}
