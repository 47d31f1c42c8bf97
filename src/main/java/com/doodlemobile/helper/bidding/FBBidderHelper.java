package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BidConfig;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FBBidderHelper {
    /**
     * Null or empty means auctions run locally rather than on a remote server.
     */
    public static String BiddingAwsServer = "";

    /**
     * Builds a Facebook bidder for the given config, bid token and ad format.
     *
     * @param dAdsConfig contains informations to build bid configuration
     * @return The bidder
     */
    public static Bidder GetFacebookBidder(BidConfig dAdsConfig, String facebookBidToken, FacebookAdBidFormat format) {
        FacebookBidder.Builder builder = new FacebookBidder.Builder(dAdsConfig.getId(),
                dAdsConfig.getPlacement(),
                format,
                facebookBidToken);

        // The global debug flag switches every bidder built here to test mode.
        if (DoodleAds.DebugBiddingTestMode) {
            builder.setTestMode(true);
        }

        Bidder bidder = builder
                .build();
        return bidder;
    }


    /**
     * Builds the waterfall from the non-Facebook configs with an upload eCPM of at least 0.01.
     *
     * @param dAdsConfigs contains informations
     * @return The waterfall
     */
    public static WaterfallImpl GetWaterfall(BidConfig[] dAdsConfigs) {
        WaterfallImpl waterfall = new WaterfallImpl();

        if (dAdsConfigs != null) {
            for (int i = 0; i < dAdsConfigs.length; i++) {
                // Null entries and Facebook bidder configs are skipped, because Facebook takes
                // part through its own bidder.
                if (dAdsConfigs[i] == null || dAdsConfigs[i].getAdsType() == AdsType.FacebookBidder)
                    continue;

                // Entries are stored in hundredths. For example, 0.5 becomes 50, and anything
                // below 0.01 would round to zero.
                if (dAdsConfigs[i].getEcpmUpLoad() < 0.01f) continue;

                // The name keeps the original array index, so skipped configs leave gaps in the
                // numbering.
                waterfall.insert(new WaterfallEntryImpl(null, dAdsConfigs[i].getEcpmUpLoad() * 100, "Network" + i));
            }
        }

        waterfall.print();

        return waterfall;
    }
}
