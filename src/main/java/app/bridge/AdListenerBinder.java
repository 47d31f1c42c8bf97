/*
 * Wraps the AdListener at index 0 of the argument list in a ForwardingAdListener bound to the
 * owning AdListenerSource and the extraction context; a null owner throws NullPointerException
 * before the list is read.
 */
package app.bridge;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.Objects;

public final class AdListenerBinder implements ListFunction {
    public final AdListenerSource owner;

    public AdListenerBinder(AdListenerSource source) {
        this.owner = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        AdListenerSource source = Objects.requireNonNull(this.owner);
        AdListener listener = (AdListener) ListUtils.getCheckedAt(arrayList, 0, AdListener.class);
        return new ForwardingAdListener(source, listener, extractorContext);
    }
}
