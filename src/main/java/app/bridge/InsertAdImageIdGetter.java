/*
 * Ignores its arguments and returns the resource id R.id.tt_insert_ad_img, boxed as an Integer; a
 * null owner makes getClass throw first.
 */
package app.bridge;

import com.bytedance.sdk.openadsdk.R;

import java.util.ArrayList;

public final class InsertAdImageIdGetter implements ListFunction {
    public final AppConfigHolder owner;

    public InsertAdImageIdGetter(AppConfigHolder appLovinHelper) {
        this.owner = appLovinHelper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.owner.getClass();
        return R.id.tt_insert_ad_img;
    }
}
