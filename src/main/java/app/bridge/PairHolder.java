/*
 * Mutable pair of a SessionState and a Dispatcher, both null until assigned.
 */
package app.bridge;

public final class PairHolder {
    public SessionState first;
    public Dispatcher second;

    public PairHolder() {
    }

}
