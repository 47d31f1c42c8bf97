/*
 * A ListFunction that casts its first argument to CBInPlay and returns its app name. An empty list
 * or an argument of another type throws.
 */
package app.bridge;

import com.chartboost.sdk.InPlay.CBInPlay;

import java.util.ArrayList;

public final class AppNameGetter implements ListFunction {
    public final WebViewSource source;

    public AppNameGetter(WebViewSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        CBInPlay play = (CBInPlay) args.get(0);
        return play.getAppName();
    }
}
