/*
 * Abstract BackgroundTask subtype that declares no members of its own.
 */
package app.bridge;

public abstract class BaseTask
extends BackgroundTask {
}
