package app.bridge;

/**
 * Holds a {@link SessionManager} together with its {@link ResponseData}.
 */
public final class ResponsePair
{
    public final SessionManager first;
    public final ResponseData second;

    /**
     * @param adapter current {@link SessionManager} asset.
     * @param data    present {@link ResponseData} instance.
     */
    public ResponsePair(SessionManager adapter, ResponseData data)
    {
        this.first = adapter;
        this.second = data;
    }
}
