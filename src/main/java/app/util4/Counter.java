/*
 * Keeps one static count that reset sets to zero and increment raises by one.
 */
package app.util4;

public abstract class Counter {

    private static int count;

    public static void reset() {
        count = 0;
    }

    public static void increment() {
        count++;
    }


}
