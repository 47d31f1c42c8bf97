/*
 * Maps the string in the first extractor argument to an InMobi AdUnit.AdCreativeType by checking
 * it against three fixed strings, first by hash code and then by equality.
 */
package app.bridge;

import com.inmobi.ads.AdUnit;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class AdCreativeTypeMapper implements ValueExtractor {
    public final CreativeTypeMapper mapper;

    public AdCreativeTypeMapper(CreativeTypeMapper creativeTypeMapper) {
        this.mapper = creativeTypeMapper;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        int i = 0;
        // The first element must be a String; an empty list or a value of another type throws
        // here.
        String str = (String) arrayList.get(0);
        // The hash picks the candidate, the string comparison confirms it
        int hashCode = str.hashCode();
        // Each hash branch still needs an exact equals match, so another string with the same hash
        // falls through to -1.
        if (hashCode != -2102692847) {
            if (hashCode != -1357644918) {
                if (hashCode != 235669401
                        || !str.equals(StringFog.decrypt("", ""))) {
                    i = -1;
                }
            } else if (str.equals(StringFog.decrypt("", ""))) {
                i = 1;
            } else {
                i = -1;
            }
        } else if (str.equals(StringFog.decrypt("", ""))) {
            i = 2;
        } else {
            i = -1;
        }
        // Index 0 gives the unsupported-or-unknown type, 1 gives video and 2 gives display. A
        // string matching none of the three candidates leaves -1, and the method returns null.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return null;
                }
                return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
            }
            return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
        }
        return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
    }
}
