/*
 * Two mutable flags, loaded and failed, that both start false.
 */
package app.bridge;

public final class StateFlags {
    public boolean loaded = false;
    public boolean failed = false;
}
