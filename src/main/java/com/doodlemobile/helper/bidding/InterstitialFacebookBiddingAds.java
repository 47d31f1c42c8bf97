/*
 * Loads and shows a Facebook interstitial chosen by a bidding auction, reporting through an
 * InterstitialManager. create stores the config, builds the waterfall from the interstitial
 * configs and asks for a bid token. onBidTokenReady then calls load, which runs the auction. A
 * Facebook bid above ecpmUpLoad writes its price, encrypted CPM and currency into the shared
 * config, then loads a new InterstitialAd with the bid payload. The inherited state field is 0 or
 * 3 when a reload is due, 1 while loading and 2 when ready. show and the impression callback
 * report the stored eCPM to the manager.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.InterstitialBase;
import com.doodlemobile.helper.InterstitialManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

/**
 * Implement the Facebook Bidding Ads for interstitial
 */
public class InterstitialFacebookBiddingAds extends InterstitialBase implements BidTokenCallback {

    private static final String TAG = "InterstitialFacebookBiddingAds";

    /**
     * Built once in create and attached to each new InterstitialAd made in initializeFBAdsWithBid.
     */
    protected InterstitialAdListener fbBidAdListener;
    protected InterstitialAd fbBidAd;

    /**
     * Built in create and reused by every auction that load starts.
     */
    protected WaterfallImpl waterfall;
    protected Auction auction;
    /**
     * The winning Facebook entry, which show passes to notifyDisplayWinner.
     */
    protected WaterfallEntry winnerEntry;
    protected String mFacebookBidToken;

    /**
     * Destroys the current ad and nulls it, so show returns false until a new bid loads.
     */
    private void freeAd() {
        if (fbBidAd != null) {
            fbBidAd.destroy();
            fbBidAd = null;
        }
    }

    @Override
    public void create(DAdsConfig config, int depth, DoodleAdsListener listener, InterstitialManager interstitialHelper) {
        this.manager = interstitialHelper;
        this.listener = listener;
        this.config = config;
        this.depth = depth;
        // State 0 makes isAdsNeedReload true, so the first load is allowed.
        state = 0;

        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "create");

        initFacebookAdsListener();

        // Same filtering as the banner: Facebook bidder configs and upload eCPMs below 0.01 are
        // skipped.
        waterfall = FBBidderHelper.GetWaterfall(listener.getInterstitialConfigs());

        // load() waits for the token; onBidTokenReady calls it once a non-empty token arrives.
        BidTokenTask task = new BidTokenTask(listener.getContext(), this);
        task.execute(false, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        freeAd();
    }

    void initFacebookAdsListener() {

        fbBidAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (manager != null)
                    manager.onFacebookInterstitialDisplayed();

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialDismissed facebook" + depth);
                // State 0 makes the next load() bid again.
                state = 0;

                if (manager != null) {
                    manager.onInterstitialAdClosed();
                    manager.onFacebookInterstitialDismissed();
                }
                // Runs after the manager has been told the ad closed.
                reloadAllHigherPriorityAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // State 3 makes isAdsNeedReload true; the manager receives the SDK error code and
                // this depth.
                state = 3;
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "result LoadFbAd" + depth + " failed! "
                        + "error_code=" + adError.getErrorCode() + " " + adError.getErrorMessage());
                if (manager != null)
                    manager.onAdLoadFailed(AdsType.FacebookBidder, adError.getErrorCode(), depth);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialLoaded facebook" + depth);
                // Records the load first, so checkShowOnLoaded sees this depth as loaded.
                onInterstitialLoaded();
                if (manager != null)
                    manager.checkShowOnLoaded(depth);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Reports the price stored at auction time divided by 1000; an ecpm of 2.5 becomes
                // 0.0025.
                if (manager != null && config != null)
                    manager.onFacebookLoggingImpression(AdsType.FacebookBidder, config.ecpm / 1000.0f, config.encryped_ecpm, config.currency, config.placement);

            }

        };
    }

    public void initializeFBAdsWithBid(Bid bid) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "initializeFBAdsWithBid");
        // Each accepted bid gets a new InterstitialAd built for the bid's placement ID, and any
        // earlier ad is destroyed first.
        freeAd();

        state = 1;
        fbBidAd = new InterstitialAd(listener.getContext(), bid.getPlacementId());

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbBidAd.buildLoadAdConfig()
                .withAdListener(fbBidAdListener)
                .withBid_2(bid.getPayload())
                .build_2();
        fbBidAd.loadAd(loadAdConfig);
    }

    @Override
    public boolean isAdsNeedReload() {
        // True only after create, a dismissal or a failure.
        return state == 0 || state == 3;
    }

    @Override
    public boolean isLoaded() {
        return state == 2;
    }

    @Override
    public void load() {
        // Returns unless a reload is due or DoodleAds.ForceBiddingEveryTime is set; a ready ad
        // (state 2) is kept.
        if (!(DoodleAds.ForceBiddingEveryTime || isAdsNeedReload()))
            return;

        if (config == null) return;
        // Clears the previous price, so a failed auction leaves no stale eCPM behind.
        config.ecpm = 0;

        // State stays 0 while the auction runs, so isAdsNeedReload remains true until
        // initializeFBAdsWithBid sets 1.
        state = 0;

        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "FBBidding: runAuction: " + state);

        auction = new Auction.Builder()
                .addBidder(FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.INTERSTITIAL))
                .build();

        AuctionListener auctionListener = new AuctionListener() {
            @Override
            public void onAuctionCompleted(Waterfall waterfall) {
                try {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " auctionDidCompleteWithWaterfall:" + auction + " waterfall:" + waterfall);
                    if (waterfall == null) {
                        state = 3;
                    } else {
                        for (WaterfallEntry item : waterfall.entries()) {
                            String itemName = item.getEntryName();

                            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result item:" + itemName);
                            Bid bid = item.getBid();
                            if (bid != null) {
                                if ("FACEBOOK_BIDDER".equals(itemName)) {
                                    winnerEntry = item;
                                    // The price is divided by 100, so 250 becomes 2.5, matching
                                    // waterfall entries stored as ecpmUpLoad times 100.
                                    float price = (float) bid.getPrice() / 100.0f;
                                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result facebook price:" + bid.getPrice());
                                    // The bound is ecpmUpLoad. For example, with
                                    // ecpmUpLoad 1.5, any price above 1.5 is accepted.
                                    if (price > config.ecpmUpLoad) {
                                        // The bid's price, encrypted CPM and currency are kept in
                                        // the shared config for show and onLoggingImpression.
                                        config.ecpm = price;
                                        config.encryped_ecpm = bid.getEncryptedCpm();
                                        config.currency = bid.getCurrency();

                                        initializeFBAdsWithBid(bid);
                                        return;
                                    }
                                }
                            }
                        }
                        // No Facebook bid passed. State 3 is set without a manager callback,
                        // unlike the exception path below.
                        state = 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception in the callback counts as a failed load and is reported as
                    // INTERNAL_ERROR_CODE.
                    state = 3;
                    if (manager != null)
                        manager.onAdLoadFailed(AdsType.FacebookBidder, AdError.INTERNAL_ERROR_CODE, depth);
                }
            }
        };

        if (FBBidderHelper.BiddingAwsServer != null && !FBBidderHelper.BiddingAwsServer.equals("")) {
            auction.startRemoteAuction(FBBidderHelper.BiddingAwsServer, waterfall, auctionListener);
        } else {
            auction.startAuction(waterfall, auctionListener);
        }
    }


    @Override
    public void onBidTokenReady(String waterfallBid, String token) {
        mFacebookBidToken = token;

        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onBidTokenReady: " + token);
        if (mFacebookBidToken != null && !mFacebookBidToken.equals("")) {
            load();
        }
    }

    @Override
    public boolean show() {

        // Needs an ad object, state 2 and the SDK's own loaded flag all at once.
        if (fbBidAd != null && state == 2 && fbBidAd.isAdLoaded()) {
            try {
                // An invalidated ad is not shown. The method calls load(), which bids again only
                // when its own gate allows, and returns false.
                if (fbBidAd.isAdInvalidated()) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "show interstitial failed invalidated, facebook" + depth);
                    load();
                    return false;
                }
                // The auction is told which entry won before the ad is displayed.
                auction.notifyDisplayWinner(winnerEntry);
                fbBidAd.show();
                if (manager != null) {
                    manager.onInterstitialAdShowed(AdsType.FacebookBidder);
                    manager.onInterstitialAdEcpm(AdsType.FacebookBidder, config.ecpm / 1000.0f, config.encryped_ecpm, config.currency, config.placement);
                }
            } catch (IllegalStateException e) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "facebook" + depth + " show error on show()");
                return false;
            }
            // clearShowOnLoaded runs only after a successful show.
            if (manager != null)
                manager.clearShowOnLoaded();
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "show interstitial success facebook" + depth);
            return true;
        }
        return false;
    }
}
