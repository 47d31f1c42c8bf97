/*
 * Groups four fixed integer constants in an abstract class that cannot itself be instantiated.
 */
package app.util3;

public abstract class StringIds {

    public static final int titleId = 0x7f0e0012;

    public static final int messageId = 0x7f0e002f;

    public static final int buttonId = 0x7f0e0033;

    public static final int cancelId = 0x7f0e0034;
}
