/*
 * Reads the public vastScenario field of the VastParsingResult at argument 0 directly, with no
 * getter, after a null check on the holder.
 */
package app.bridge;

import com.smaato.sdk.video.ad.VastParsingResult;

import java.util.ArrayList;

public final class VastScenarioFunction implements ListFunction {
    public final CreativeOwner apply;

    public VastScenarioFunction(CreativeOwner holder) {
        this.apply = holder;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.apply.getClass();
        return ((com.smaato.sdk.video.ad.VastParsingResult) arrayList.get(0)).vastScenario;
    }
}
