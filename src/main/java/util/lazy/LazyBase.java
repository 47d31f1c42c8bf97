/*
 * Abstract subclass of LazyImpl that adds no members of its own.
 */
package util.lazy;

public abstract class LazyBase extends LazyImpl {
}
