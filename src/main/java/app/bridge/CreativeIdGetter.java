/*
 * Returns the creative id of the AdPresenter at index 0 of the argument list; the owner is only
 * dereferenced through getClass, which throws when it is null.
 */
package app.bridge;

import com.smaato.sdk.core.ad.AdPresenter;

import java.util.ArrayList;

public final class CreativeIdGetter implements ListFunction {
    public final CreativeOwner owner;

    public CreativeIdGetter(CreativeOwner smaatoUtils) {
        this.owner = smaatoUtils;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        CreativeOwner creativeOwner = this.owner;
        AdPresenter presenter = (AdPresenter) arrayList.get(0);
        creativeOwner.getClass();
        return presenter.getCreativeId();
    }
}
