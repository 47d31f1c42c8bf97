/*
 * Parameterless callback that RatingDialog runs when one of its buttons is tapped.
 */
package app.dialog;

public interface Callback2 {
    void call();
}
