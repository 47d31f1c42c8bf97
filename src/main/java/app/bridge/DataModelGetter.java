/*
 * Returns the data model of the AdContainer at index 0 of the argument list; the owner is only
 * dereferenced through getClass, which throws when it is null.
 */
package app.bridge;

import com.inmobi.ads.AdContainer;

import java.util.ArrayList;

public final class DataModelGetter implements ListFunction {
    public final CreativeTypeMapper owner;

    public DataModelGetter(CreativeTypeMapper crossPromotionUtils) {
        this.owner = crossPromotionUtils;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        CreativeTypeMapper crossPromotionUtils = this.owner;
        AdContainer adContainer = (AdContainer) arrayList.get(0);
        crossPromotionUtils.getClass();
        return adContainer.getDataModel();
    }
}
