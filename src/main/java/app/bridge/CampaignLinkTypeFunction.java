/*
 * Returns the link type of the CampaignEx passed as the first element of the argument list.
 */
package app.bridge;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.ArrayList;

public final class CampaignLinkTypeFunction implements ListFunction {
    public final CampaignHolder owner;

    public CampaignLinkTypeFunction(CampaignHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final Object invoke(ArrayList list, ExtractorContext context) {
        // An empty list throws IndexOutOfBoundsException. Any other element type fails the cast.
        CampaignEx ad = (CampaignEx) list.get(0);
        return ad.getLinkType();
    }
}
