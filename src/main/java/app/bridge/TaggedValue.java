/*
 * Config node carrying one byte tag, fixed at construction.
 */
package app.bridge;

public abstract class TaggedValue extends ConfigBase {
    public final byte tag;

    public TaggedValue(byte b) {
        tag = b;
    }
}
