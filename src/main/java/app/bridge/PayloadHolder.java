/*
 * A mutable holder that pairs a request with an integer retry count.
 */
package app.bridge;

public class PayloadHolder {
    public RequestData request;
    public int retryCount;
}
