/*
 * Interceptor that declines every call by returning false, with a factory that returns one shared
 * instance whatever arguments it gets.
 */
package app.interceptor;

import data.DataSource;

public class NoOpInterceptor implements Interceptor {

    private static final InterceptorFactory defaultFactory = new DefaultInterceptorFactory();

    @Override
    public boolean intercept(Object o, Callback2 callback) {
        return false;
    }

    public static InterceptorFactory getDefaultFactory() {
        return defaultFactory;
    }

    public static class DefaultInterceptorFactory implements InterceptorFactory {
        @Override
        public Interceptor create(DataSource ds, boolean isTs) {
            return instance;
        }
    }

    /**
     * create reads this field only when it is called, after class initialization has finished, so
     * declaring it after defaultFactory is fine.
     */
    static final NoOpInterceptor instance = new NoOpInterceptor();
}
