/*
 * Loads and shows a Facebook rewarded video that wins a bidding auction. init stores the manager,
 * listener and config, builds the SDK listener and the waterfall, then starts a bid-token task.
 * Its callback, onBidTokenReady, starts load once a non-empty token arrives. load runs a local or
 * remote auction, and a FACEBOOK_BIDDER bid priced above config.ecpmUpLoad is loaded through
 * initializeFBAdsWithBid. The auction callback, the SDK listener and show all share the integer
 * state field, and show goes ahead only when state is 2.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.VideoAdsBase;
import com.doodlemobile.helper.VideoAdsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class VideoFacebookBiddingAds extends VideoAdsBase implements BidTokenCallback {
    private static final String TAG="VideoFacebookBiddingAds";

    protected Auction auction;
    protected WaterfallImpl waterfall;
    protected DoodleAdsListener listener;
    protected String mFacebookBidToken;
    protected WaterfallEntry winnerEntry;

    /**
     * Starts true and is set back to true before each show. Only onRewardedVideoCompleted clears
     * it, so the close callback reports a skip unless the video ran to the end.
     */
    private boolean isSkipped = true;
    public VideoFacebookBiddingAds() {
    }

    protected int state = 0;//0=init; 1=loading; 2=ready; 3=fail;

    protected RewardedVideoAd fbBidAd;
    protected RewardedVideoAdListener fbBidAdListener;

    /**
     * Called before each new bid load, so at most one RewardedVideoAd is held at a time and the
     * old one is destroyed first.
     */
    private void freeAd() {
        if (fbBidAd != null) {
            fbBidAd.destroy();
            fbBidAd = null;
        }
    }

    public void destroy() {
        freeAd();
    }

    @Override
    public void init(DAdsConfig config, int depth, VideoAdsManager manager, DoodleAdsListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.config = config;
        this.depth = depth;
        state = 0;
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,"create " );

        initFacebookAdsListener();
        waterfall = FBBidderHelper.GetWaterfall(listener.getVideoAdsConfigs());
        // The token comes back later through onBidTokenReady, and that callback, not init, starts
        // the first load.
        new BidTokenTask(listener.getContext(), this).execute(false, true);
    }

    void initFacebookAdsListener() {
        fbBidAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onError：");
                // Every error sets state 3, but onLoadFailed is reported only when adError is
                // non-null.
                state = 3;
                if (adError != null) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onError：code=" + adError.getErrorCode() + "  msg=" + adError.getErrorMessage());
                }

                if (adError != null) {
                    onLoadFailed(AdsType.FacebookBidder, adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onAdLoaded");
                state = 2;
                if (listener != null) {
                    listener.onVideoAdsReady(AdsType.FacebookBidder);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onLoggingImpression");
                if (manager != null && config != null) {
                    // The ecpm is divided by 1000 before it is reported. For example, an ecpm of
                    // 2.5 is passed as 0.0025.
                    manager.onFacebookVideoLoggingImpression(
                            AdsType.FacebookBidder,
                            config.ecpm / 1000.0f,
                            config.encryped_ecpm,
                            config.currency,
                            config.placement);
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onRewardedVideoCompleted");
                isSkipped = false;
                if (manager != null) {
                    manager.onFacebookVideoCompleted();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,depth+" onRewardedVideoClosed");

                // Resetting to 0 marks the slot as empty again before the listener, the manager
                // and the higher-priority reload are told of the close.
                state = 0;
                if (listener != null) {
                    if (isSkipped) {
                        listener.onVideoAdsSkipped(AdsType.Facebook);
                    } else {
                        listener.onVideoAdsClosed(AdsType.Facebook);
                    }
                }

                if (manager != null) {
                    manager.onFacebookVideoClosed();
                }
                reloadAllHigherPriorityAds();
            }
        };
    }

    /**
     * Needs the listener set by init, because its context builds the ad. state stays 1 until
     * onAdLoaded sets 2 or onError sets 3.
     */
    public void initializeFBAdsWithBid(Bid bid) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,"initializeFBAdsWithBid");
        freeAd();
        state = 1;
        fbBidAd = new RewardedVideoAd(listener.getContext(),
                bid.getPlacementId());

        RewardedVideoAd.RewardedVideoLoadAdConfig cfg = fbBidAd.buildLoadAdConfig().withAdListener(fbBidAdListener).withBid(bid.getPayload()).build();
        fbBidAd.loadAd(cfg);
    }

    @Override
    public boolean isLoaded() {
        try {
            // A loaded ad that the SDK has invalidated counts as not loaded, and any SDK exception
            // is treated as false.
            return fbBidAd != null && fbBidAd.isAdLoaded() && !fbBidAd.isAdInvalidated();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void load() {
        // Does nothing unless bidding is forced or isAdsNeedReload() is true. A null config also
        // skips the auction.
        if (DoodleAds.ForceBiddingEveryTime || isAdsNeedReload()) {
            if (config != null) {
                // Clearing ecpm first means a failed auction leaves 0 rather than the previous
                // winning price.
                config.ecpm = 0;
                state = 0;
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG," runAuction: " + state);

                // The auction has a single Facebook bidder, built from the config and the token
                // stored by onBidTokenReady.
                auction = new Auction.Builder().addBidder
                        (FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.REWARDED_VIDEO)).
                        build();

                AuctionListener auctionListener = new AuctionListener() {

                    public void onAuctionCompleted(Waterfall waterfall) {
                        try {
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,"auctionDidCompleteWithWaterfall");
                            if (waterfall == null) {
                                state = 3;
                                return;
                            }
                            for (WaterfallEntry entry : waterfall.entries()) {
                                String name = entry.getEntryName();
                                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG," bidding result item:" + name);
                                Bid bid = entry.getBid();
                                if (bid != null && "FACEBOOK_BIDDER".equals(name)) {
                                    winnerEntry = entry;
                                    // The price is divided by 100. For example, a price of 250
                                    // gives an ecpm of 2.5, which passes a floor of 1.5.
                                    float ecpm = (float) bid.getPrice() / 100.0f;
                                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG," bidding result facebook price:" + bid.getPrice());
                                    // The floor is ecpmUpLoad: with 1.5, the price must exceed
                                    // 1.5.
                                    if (ecpm > config.ecpmUpLoad) {
                                        config.ecpm = ecpm;
                                        config.encryped_ecpm = bid.getEncryptedCpm();
                                        config.currency=bid.getCurrency();
                                        initializeFBAdsWithBid(bid);
                                        // Stops at the first qualifying entry, so later entries
                                        // are not examined.
                                        return;
                                    }
                                }
                            }
                            // No entry qualified. This path sets state 3 without calling
                            // onLoadFailed; only the exception path reports a failure.
                            state = 3;
                        } catch (Exception e) {
                            e.printStackTrace();
                            state = 3;
                            onLoadFailed(AdsType.FacebookBidder, AdError.INTERNAL_ERROR_CODE);
                        }

                    }
                };
                // A non-null, non-empty BiddingAwsServer sends the auction to that server.
                // Otherwise it runs locally on the same waterfall.
                if (FBBidderHelper.BiddingAwsServer != null && !FBBidderHelper.BiddingAwsServer.equals("")) {
                    auction.startRemoteAuction(FBBidderHelper.BiddingAwsServer, waterfall, auctionListener);
                } else {
                    auction.startAuction(waterfall, auctionListener);
                }
            }
        }
    }

    @Override
    public void onBidTokenReady(String waterfallBid, String facebookBid) {
        mFacebookBidToken = facebookBid;
        // The token is stored even when empty or null, but load starts only for a non-empty value.
        if(mFacebookBidToken!=null && !mFacebookBidToken.equals("")){
            load();
        }
    }

    @Override
    public boolean show() {
        // Showing needs state 2 and an SDK-loaded ad. Any other case returns false without side
        // effects.
        if (fbBidAd != null && state == 2 && fbBidAd.isAdLoaded()) {
            try {
                if (fbBidAd.isAdInvalidated()) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,"show interstitial failed invalidated, facebook" + depth);
                    // An invalidated ad asks for a new auction, which still depends on load's own
                    // reload check, and show reports failure.
                    load();
                    return false;
                }

                // Tells the auction which entry was displayed. This relies on winnerEntry and
                // auction coming from the same load that produced fbBidAd.
                auction.notifyDisplayWinner(winnerEntry);

                if (listener != null) {
                    listener.onVideoShowStart(AdsType.FacebookBidder);
                }
                isSkipped=true;
                fbBidAd.show();

                if (manager != null) {
                    manager.onVideoAdsShowed(AdsType.FacebookBidder);
                    // Reports the winning price with the same divide-by-1000 scaling that is used
                    // on impression.
                    manager.onVideoAdsEcpm(AdsType.FacebookBidder, config.ecpm / 1000.0f, config.encryped_ecpm,config.currency,config.placement);
                }

            } catch (IllegalStateException e) {
                // Only IllegalStateException is caught here and turned into false. Other
                // exceptions from the SDK propagate to the caller.
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,"facebook" + depth + " show error on show()");
                return false;
            }
        }
        else  {
            return false;
        }
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,"show interstitial success facebook" + depth);
        return true;
    }
}
