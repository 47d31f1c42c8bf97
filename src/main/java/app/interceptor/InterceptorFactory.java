/*
 * Builds an Interceptor for a DataSource and an isTs flag.
 */
package app.interceptor;

import data.DataSource;

public interface InterceptorFactory {
    Interceptor create(DataSource ds, boolean isTs);
}
