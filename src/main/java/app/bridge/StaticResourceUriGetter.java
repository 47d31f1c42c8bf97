/*
 * Extractor that casts the first argument to a Smaato VAST StaticResource and returns its uri
 * field.
 */
package app.bridge;

import com.smaato.sdk.video.vast.model.StaticResource;

import java.util.ArrayList;

public final class StaticResourceUriGetter implements ValueExtractor {
    public final CreativeOwner owner;

    public StaticResourceUriGetter(CreativeOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList arg, ExtractorContext extractorContext) {
        StaticResource reference = (StaticResource) arg.get(0);
        return reference.uri;
    }
}
