/*
 * Returns the click URL of the AdResponse at index 0 of the argument list; the owner is only
 * dereferenced through getClass, which throws when it is null.
 */
package app.bridge;

import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.ArrayList;

public final class ClickUrlGetter implements ListFunction {
    public final CreativeOwner owner;

    public ClickUrlGetter(CreativeOwner smaatoUtils) {
        this.owner = smaatoUtils;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        CreativeOwner creativeOwner = this.owner;
        AdResponse response = (AdResponse) arrayList.get(0);
        creativeOwner.getClass();
        return response.getClickUrl();
    }
}
