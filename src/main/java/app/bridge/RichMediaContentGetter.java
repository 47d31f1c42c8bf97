/*
 * A ListFunction that casts its first argument to AdResponse and returns its rich media content.
 * An empty list or an argument of another type throws.
 */
package app.bridge;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class RichMediaContentGetter implements ListFunction {
    public final CreativeOwner adSource;

    public RichMediaContentGetter(CreativeOwner adSource) {
        this.adSource = adSource;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        AdResponse response = (AdResponse) args.get(0);
        return response.getRichMediaContent();
    }
}
