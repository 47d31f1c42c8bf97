/*
 * Returns the creative id of the API ad response given as the first list element; an empty list
 * throws IndexOutOfBoundsException before any cast.
 */
package app.bridge;

import com.smaato.sdk.core.api.ApiAdResponse;

import java.util.ArrayList;

public final class CreativeIdExtractor implements ListFunction {
    public final CreativeOwner owner;

    public CreativeIdExtractor(CreativeOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext context) {
        ApiAdResponse apiAdResponse = (ApiAdResponse) arrayList.get(0);
        return apiAdResponse.getCreativeId();
    }
}
