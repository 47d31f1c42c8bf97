/*
 * Returns the app id of the node passed as the first list element; the list must be non-empty and
 * hold that node type.
 */
package app.bridge;

import com.vungle.ads.internal.model.AppNode;

import java.util.ArrayList;

public final class AppIdExtractor implements ListFunction {
    public final AppSource source;

    public AppIdExtractor(AppSource appSource) {
        this.source = appSource;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        AppNode node = (AppNode) arrayList.get(0);
        return node.getAppId();
    }
}
