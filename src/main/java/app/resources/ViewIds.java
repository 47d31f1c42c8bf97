package app.resources;

/**
 * Реестр view identifiers, используемых в приложении
 */
public abstract class ViewIds
{
    /**
     * The value is a compile-time constant, so Java copies it into each class that reads it.
     */
    public static final int viewId = 2131362989;
}
