/*
 * Returns the publisher ID currently held by SmaatoSdk and ignores the list arguments, the context
 * and the stored owner.
 */
package app.bridge;

import com.smaato.sdk.core.SmaatoSdk;

import java.util.ArrayList;

public final class PublisherIdFunction implements ListFunction {
    public final CreativeOwner owner;

    public PublisherIdFunction(CreativeOwner CreativeOwner) {
        this.owner = CreativeOwner;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        return SmaatoSdk.getPublisherId();
    }
}
