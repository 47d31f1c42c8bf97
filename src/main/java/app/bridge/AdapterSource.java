/*
 * Contract for objects that expose an adapter handle together with a name.
 */
package app.bridge;

public interface AdapterSource {
    AdapterHandle getAdapter();

    String getName();
}
