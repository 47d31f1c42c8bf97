/*
 * A ListFunction that casts its first argument to Ad and returns its ad experience. An empty list
 * or an argument of another type throws.
 */
package app.bridge;

import com.smaato.sdk.ng.models.Ad;

import java.util.ArrayList;

public final class AdExperienceGetter implements ListFunction {
    public final CreativeOwner experienceSource;

    public AdExperienceGetter(CreativeOwner experienceSource) {
        this.experienceSource = experienceSource;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        Ad ad = (Ad) args.get(0);
        return ad.getAdExperience();
    }
}
