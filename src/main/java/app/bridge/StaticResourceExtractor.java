/*
 * Returns the text of the static resource given as the first list element; the list must be
 * non-empty and hold a StaticResource.
 */
package app.bridge;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.StaticResource;

public final class StaticResourceExtractor implements ListFunction {
    public final AdSource source;

    public StaticResourceExtractor(AdSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        StaticResource staticResource = (StaticResource) arrayList.get(0);
        return staticResource.getText();
    }
}
