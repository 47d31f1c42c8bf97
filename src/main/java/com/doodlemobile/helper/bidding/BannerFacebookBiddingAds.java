/*
 * Shows a Facebook banner, 50 high, that loads only when a bidding auction accepts its bid. create
 * builds one AdView and hands it to the manager's BannerViewLoadedListener, or else inflates an
 * overlay layout around it. It also builds the price waterfall from the banner configs and asks
 * for a bid token. onBidTokenReady stores the token and calls load, which runs a local or remote
 * auction. When the Facebook bid beats ecpmUpLoad, its payload is loaded into the same view on the
 * main thread. The inherited state field is 1 while bidding or loading, 2 once loaded, 3 on
 * failure and 4 after showing.
 */
package com.doodlemobile.helper.bidding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.doodlemobile.helper.BannerBase;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerManager;
import com.doodlemobile.helper.BannerViewLoadedListener;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.facebookbidder.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class BannerFacebookBiddingAds extends BannerBase implements BidTokenCallback {
    private static final String TAG = "BannerFacebookBiddingAds";
    /**
     * Lets initializeFBAdsWithBid run the AdView load on the main thread, whichever thread the
     * auction callback arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AdListener fbBidAdListener;
    protected AdView fbBidAd;

    protected BannerConfig config;
    protected DoodleAdsListener listener;
    protected WaterfallImpl waterfall;
    protected Auction auction;
    /**
     * Set to the Facebook entry whenever it carries a bid, even when the price is then rejected;
     * this class only writes it.
     */
    protected WaterfallEntry winnerEntry;
    protected String mFacebookBidToken;
    /**
     * Visibility flag kept apart from state; only create and show change it.
     */
    private boolean isShowing;
    /**
     * Set only when this class inflated its own overlay, so destroy removes only a layout it
     * added; it stays null when the listener placed the view.
     */
    private View adLayout;

    /**
     * Once the view is null, isLoaded, isShowing and show all return false, and a posted load that
     * has not run yet exits.
     */
    private void freeAd() {
        if (fbBidAd != null) {
            fbBidAd.destroy();
            fbBidAd = null;
        }
    }

    @Override
    public void create(BannerConfig config, int index, DoodleAdsListener listener, BannerManager bannerHelper) {

        this.bannerHelper = bannerHelper;
        this.listener = listener;
        this.index = index;
        this.config = config;

        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "create");

        // This one AdView is reused for every later bid load until destroy.
        fbBidAd = new AdView(listener.getContext(), config.placement, AdSize.BANNER_HEIGHT_50);
        fbBidAd.setBackgroundColor(Color.TRANSPARENT);
        // With a BannerViewLoadedListener the host app places the view. Otherwise the inflated
        // layout is added over the activity content at full size.
        BannerViewLoadedListener bannerViewLoadedListener = this.bannerHelper.bannerViewLoadedListener;
        if (bannerViewLoadedListener != null) {
            bannerViewLoadedListener.onBannerViewLoaded(config.placement, fbBidAd);
        } else {
            Activity activity = listener.getActivity();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View alert = inflater.inflate(R.layout.doodleads_admob, null);
            adLayout = alert;
            // isBottomCenter picks which container in the inflated layout holds the banner.
            int id = config.isBottomCenter ? R.id.adContainerBottom : R.id.adContainerTop;
            RelativeLayout adContainer = (RelativeLayout) (alert.findViewById(id));
            adContainer.addView(fbBidAd);

            activity.addContentView(alert, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // The banner stays hidden until show(true) runs after a successful load.
        fbBidAd.setVisibility(View.GONE);
        isShowing = false;

        // Must run before any load, because initializeFBAdsWithBid passes fbBidAdListener into the
        // load config.
        initFacebookAdsListener();

        // The waterfall comes from the listener's AdMob banner configs, not from this banner's
        // config. Facebook bidder entries and entries with an upload eCPM below 0.01 are left out.
        waterfall = FBBidderHelper.GetWaterfall(listener.getAdmobBannerConfigs());

        // Passes this object as the token callback; load stays a no-op until onBidTokenReady
        // delivers a non-empty token.
        BidTokenTask task = new BidTokenTask(listener.getContext(), this);
        task.execute(false, true);

    }

    @Override
    public void destroy() {
        freeAd();
        // Removes the overlay only while it is still attached to a ViewGroup parent.
        if (adLayout != null && adLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) adLayout.getParent()).removeView(adLayout);
        }
        adLayout = null;
    }

    void initFacebookAdsListener() {

        fbBidAdListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // State 3 lets a later load() start a new auction.
                state = 3;
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "load bidding fbbanner " + index + "  " + bufferIndex + " failed! "
                        + "error_code=" + adError.getErrorCode() + " " + adError.getErrorMessage());
                if (bannerHelper != null)
                    bannerHelper.onAdLoadFailed(index);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex
                        + " onAdLoaded");

                // State 2 is the only state in which isLoaded is true and show(true) displays the
                // banner.
                state = 2;
                if (bannerHelper != null)
                    bannerHelper.onAdLoadSuccess(index);
            }

            @Override
            public void onAdClicked(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex
                        + " onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex
                        + " onLoggingImpression");
            }

        };
    }

    public void initializeFBAdsWithBid(final Bid bid) {
        // Does nothing if a loaded ad is already waiting or create has not run.
        if (isLoaded() || listener == null)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // destroy may have freed the view between the post and this run.
                if (fbBidAd == null)
                    return;
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "initializeFBAdsWithBid");
                // State 1 keeps load() from starting another auction while this load is under way.
                state = 1;
                AdView.AdViewLoadConfig loadAdConfig = fbBidAd.buildLoadAdConfig()
                        .withAdListener(fbBidAdListener)
                        .withBid_2(bid.getPayload())
                        .build_2();
                fbBidAd.loadAd(loadAdConfig);
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex + "load request");
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return fbBidAd != null && state == 2;
    }

    @Override
    public boolean isShowing() {
        return fbBidAd != null && isShowing;
    }

    @Override
    public void load() {
        // Runs only when neither bidding or loading (1) nor loaded (2). States 0, 3 and 4 start a
        // new auction, so a banner that was shown can bid again.
        if (!(state == 1 || isLoaded())) {
            if (mFacebookBidToken == null || mFacebookBidToken.equals("")) {
                return;
            } else {
                // Set before the auction starts, so a second call, such as another token callback,
                // cannot start an overlapping auction.
                state = 1;
            }

            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex + "auction request");

            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "FBBidding: runAuction: " + state);

            // Each call builds a fresh Auction with the Facebook bidder alone; other networks take
            // part only as fixed-price waterfall entries.
            auction = new Auction.Builder()
                    .addBidder(FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.BANNER_HEIGHT_50))
                    .build();

            AuctionListener auctionListener = new AuctionListener() {
                @Override
                public void onAuctionCompleted(Waterfall waterfall) {

                    try {
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "auctionDidCompleteWithWaterfall banner " + bufferIndex);
                        if (waterfall == null) {
                            state = 3;
                        } else {
                            // Only an entry named FACEBOOK_BIDDER that carries a bid is
                            // considered. The first one whose price passes the bound starts the
                            // load and ends the callback.
                            for (WaterfallEntry item : waterfall.entries()) {
                                String itemName = item.getEntryName();

                                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "banner bidding result item:" + itemName + " banner " + bufferIndex);
                                Bid bid = item.getBid();
                                if (bid != null) {
                                    if ("FACEBOOK_BIDDER".equals(itemName)) {
                                        winnerEntry = item;
                                        // The bid price is divided by 100 before the comparison,
                                        // so 250 becomes 2.5. Waterfall entries were built as
                                        // ecpmUpLoad times 100, the same scale.
                                        float price = (float) bid.getPrice() / 100.0f;
                                        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result facebook price:" + bid.getPrice() + " banner " + bufferIndex);
                                        // The bound is ecpmUpLoad. For example, with
                                        // ecpmUpLoad 1.5, any price above 1.5 is accepted.
                                        if (price > config.ecpmUpLoad) {
                                            initializeFBAdsWithBid(bid);
                                            return;
                                        }
                                    }
                                }
                            }
                            // Reached when no Facebook bid passed. State 3 is set here without
                            // calling bannerHelper.onAdLoadFailed.
                            state = 3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // A non-empty BiddingAwsServer sends the auction to that server; otherwise it runs on
            // the device.
            if (FBBidderHelper.BiddingAwsServer != null && !FBBidderHelper.BiddingAwsServer.equals("")) {
                auction.startRemoteAuction(FBBidderHelper.BiddingAwsServer, waterfall, auctionListener);
            } else {
                auction.startAuction(waterfall, auctionListener);
            }
        }
    }

    @Override
    public void onBidTokenReady(String waterfallBid, String token) {
        // The token is stored even when it is null or empty, and in that case load() returns at
        // once.
        mFacebookBidToken = token;

        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onBidTokenReady: " + token);
        if (mFacebookBidToken != null && !mFacebookBidToken.equals("")) {
            load();
        }
    }

    @Override
    public boolean show(boolean show) {
        if(fbBidAd==null)
            return false;
        // Hiding returns true and leaves state alone, so a banner still in state 2 can be shown
        // later.
        if (!show) {
            fbBidAd.setVisibility(View.GONE);
            isShowing = false;
            return true;
        } else {
            // For example, state 2 makes the banner visible, sets state 4 and returns true. A
            // second show(true) then sees 4, hides the banner and returns false until a new load
            // reaches 2.
            if (state == 2) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex + " show");
                fbBidAd.setVisibility(View.VISIBLE);
                fbBidAd.setFocusable(true);
                fbBidAd.invalidate();
                isShowing = true;
                state = 4;
                return true;
            } else {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "fbbanner" + index + "  " + bufferIndex + " hide");
                fbBidAd.setVisibility(View.GONE);
                isShowing = false;
            }
        }
        return false;
    }
}
