/*
 * Connects the ad SDK's DoodleAdsListener callbacks to the app through one shared instance. That
 * instance answers the SDK's requests for activity, context and config. It turns close, ready,
 * start, skip and failure callbacks into ConsumableEvent values on LiveData, which screens
 * observe. Before an ad is shown, callers set a placement key with setInterstitialPoint or
 * setVideoPoint. The revenue callbacks later map that key to an ad_point name and report it, with
 * provider and value, to StripPictureAdapter.listener and DoodleBI. setActivity has to run before
 * the SDK calls getActivity or getContext, because activityRef starts out null.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.doodlemobile.doodle_bi.DoodleBI;
import com.doodlemobile.helper.AdFormatType;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.DoodleAdsMaxAmazonListener;
import com.doodlemobile.helper.layer.LayerConfig;
import com.doodlemobile.helper.mab.MabConfig;

import app.util3.ColoringFacade;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdsController implements DoodleAdsListener {
   /**
    * Placement keys are set before a show and read by the revenue callbacks. They start as "" so
    * the switch lookups return "UNKNOWN" instead of hitting null.
    */
   private String videoPoint;
   private String interstitialPoint;
   /**
    * The reference is weak, so the long-lived singleton does not hold a finished Activity in
    * memory. get() returns null once that Activity is collected.
    */
   private WeakReference activityRef;
   private BannerConfig[] bannerConfigs;
   private androidx.lifecycle.MutableLiveData videoShowStartEvent;
   private androidx.lifecycle.MutableLiveData videoReadyEvent;
   private androidx.lifecycle.MutableLiveData videoClosedEvent;
   private androidx.lifecycle.MutableLiveData videoShowFailedEvent;
   private androidx.lifecycle.MutableLiveData videoSkippedEvent;
   private androidx.lifecycle.MutableLiveData interstitialClosedEvent;
   private androidx.lifecycle.MutableLiveData interstitialLoadedEvent;
   private boolean initialized;
   private String pendingPoint;
   /**
    * This public value is the payload posted by interstitialClosedEvent. It is not derived from
    * interstitialPoint.
    */
   public String adPoint;

   /**
    * Holder-class initialization creates the instance lazily on first use, and the JVM runs that
    * class initializer only once, even across threads.
    */
   public static AdsController getInstance() {
      return AdsController.SingletonHolder.getINSTANCE();
   }

   /**
    * The closed events are exposed as MutableLiveData, so callers can also set them. The ready and
    * failure events are exposed only as read-only LiveData.
    */
   public static androidx.lifecycle.MutableLiveData getInterstitialClosedEvent() {
      AdsController instance = getInstance();
      return instance.interstitialClosedEvent;
   }

   public static androidx.lifecycle.MutableLiveData getVideoClosedEvent() {
      AdsController instance = getInstance();
      return instance.videoClosedEvent;
   }

   public static androidx.lifecycle.LiveData getVideoShowFailedEvent() {
      AdsController instance = getInstance();
      return instance.videoShowFailedEvent;
   }

   public static androidx.lifecycle.LiveData getVideoReadyEvent() {
      AdsController instance = getInstance();
      return instance.videoReadyEvent;
   }

   // Reads a UTF-8 text asset; any I/O failure becomes an IllegalStateException.
   private String readAssetText(String assetName) {
      // getContext() must be non-null here. Both streams are closed automatically, whether the
      // method returns or throws.
      try (InputStream input = getContext().getAssets().open(assetName);
           ByteArrayOutputStream output = new ByteArrayOutputStream()) {
         byte[] buffer = new byte[4096];

         // Copies in 4096-byte chunks until read returns -1, which marks the end of the asset.
         while (true) {
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         // All bytes are decoded in one step, so a multi-byte UTF-8 character split across two
         // chunks still decodes correctly.
         return new String(output.toByteArray(), StandardCharsets.UTF_8);
      } catch (IOException e) {
         throw new IllegalStateException("Unable to load Layer ad config: " + assetName, e);
      }
   }

   // Maps the placement key of the last interstitial to its analytics ad_point name.
   private String getInterstitialAdPoint() {
      // A switch on a String throws NullPointerException for null, which is why the constructor
      // seeds "". The table is the same as the video table, so either kind of key maps:
      // "SHOW_INTER_2" gives "paint_start" and "SHOW_VIDEO_3" gives "hint".
      switch (this.interstitialPoint) {
      case "SHOW_VIDEO_1":
         return "unlock";
      case "SHOW_VIDEO_2":
         return "remove_download";
      case "SHOW_VIDEO_3":
         return "hint";
      case "SHOW_VIDEO_4":
         return "bubble_hint";
      case "SHOW_INTER_1":
         return "paint_exit";
      case "SHOW_INTER_2":
         return "paint_start";
      default:
         return "UNKNOWN";
      }
   }

   // Maps the placement key of the last rewarded video to its analytics ad_point name.
   private String getVideoAdPoint() {
      switch (this.videoPoint) {
      case "SHOW_VIDEO_1":
         return "unlock";
      case "SHOW_VIDEO_2":
         return "remove_download";
      case "SHOW_VIDEO_3":
         return "hint";
      case "SHOW_VIDEO_4":
         return "bubble_hint";
      case "SHOW_INTER_1":
         return "paint_exit";
      case "SHOW_INTER_2":
         return "paint_start";
      default:
         return "UNKNOWN";
      }
   }

   /**
    * Facebook and FacebookBidder both report as "facebook". Any AdsType without a case, for
    * example a MAX or Amazon type, reports "UNKNOWN".
    */
   private String getProviderName(AdsType adType) {
      String name;
      switch (adType) {
      case Admob:
         name = "admob";
         break;
      case UnityAds:
         name = "unity";
         break;
      case IronSource:
         name = "iron_source";
         break;
      case Vungle:
         name = "vungle";
         break;
      case Facebook:
      case FacebookBidder:
         name = "facebook";
         break;
      default:
         name = "UNKNOWN";
      }

      return name;
   }

   public static void setActivity(Activity activity) {
      AdsController instance = getInstance();
      instance.activityRef = new WeakReference(activity);
   }

   @Override
   public Activity getActivity() {
      // Returns null after the Activity is collected. It throws if setActivity was never called,
      // because activityRef itself is still null.
      return (Activity)this.activityRef.get();
   }

   @Override
   public BannerConfig[] getAdmobBannerConfigs() {
      return this.bannerConfigs;
   }

   @Override
   public String getApsAppKey() {
      return "";
   }

   @Override
   public Context getContext() {
      return (Context)this.activityRef.get();
   }

   @Override
   public Class getCustomEventAdapterClass(AdFormatType adType) {
      // Only the Banner format gets the APS custom-event adapter and extras. Every other format
      // gets null from both methods.
      return adType == AdFormatType.Banner ? APSAdMobCustomEvent.class : null;
   }

   @Override
   public Bundle getCustomEventExtrasBundle(AdFormatType adType) {
      return adType == AdFormatType.Banner ? AdNetworkExtras.getBannerExtras() : null;
   }

   @Override
   public DAdsConfig[] getInterstitialConfigs() {
      // A new empty array is returned on each call.
      return new DAdsConfig[0];
   }

   @Override
   public LayerConfig getLayerInterstitialConfig() {
      // The asset is read and parsed again on every call. An IllegalStateException from
      // readAssetText propagates to the SDK caller.
      LayerConfig config = LayerConfig.fromJson(this.readAssetText("layer_inter_config.json"));
      return config;
   }

   @Override
   public LayerConfig getLayerVideoConfig() {
      LayerConfig config = LayerConfig.fromJson(this.readAssetText("layer_video_config.json"));
      return config;
   }

   @Override
   public MabConfig getMabInterstitialConfig() {
      // Uses the interface's default configuration.
      return DoodleAdsListener.super.getMabInterstitialConfig();
   }

   @Override
   public MabConfig getMabVideoConfig() {
      return DoodleAdsListener.super.getMabVideoConfig();
   }

   @Override
   public DAdsConfig[] getVideoAdsConfigs() {
      return new DAdsConfig[0];
   }

   public void setInterstitialPoint(String interstitial) {
      this.interstitialPoint = interstitial;
   }

   public void setVideoPoint(String video) {
      this.videoPoint = video;
   }

   @Override
   public void onAdaptiveBannerHeight(int height) {
      // Stores the banner height in GameConfig, where other code can read it.
      GameConfig.setAdaptiveBannerHeight(height);
   }

   @Override
   public void onBannerClicked(AdsType adType) {

   }

   @Override
   public void onBannerLoaded() {

   }

   @Override
   public void onFacebookInterstitialDismissed() {

   }

   @Override
   public void onFacebookInterstitialDisplayed() {

   }

   @Override
   public void onFacebookLoggingImpression(AdsType adType, float v, String s, String s1, String s2, String s3) {

   }

   @Override
   public void onFacebookVideoClosed() {

   }

   @Override
   public void onFacebookVideoCompleted() {

   }

   @Override
   public void onFacebookVideoLoggingImpression(AdsType adType, float v, String s, String s1, String s2, String s3) {

   }

   @Override
   public void onInterstitialAdClicked(AdsType adType) {

   }

   @Override
   public void onInterstitialAdClosed() {
      // postValue may be called from any thread and delivers later on the main thread. If several
      // posts arrive before delivery, observers see only the last one.
      interstitialClosedEvent.postValue(new ConsumableEvent(adPoint));
      if(PopAdManager.getInstance() != null) {
         PopAdManager.getInstance().recordShowTime();
      }
   }

   @Override
   public void onInterstitialAdEcpm(AdsType adType, float v, String adUnit, String adProvider, String providerName, String ILRD) {
      // Nothing is reported unless StripPictureAdapter.listener is set. For example,
      // interstitialPoint "SHOW_INTER_1", Admob and v 0.5 give {ad_type=interstitial,
      // ad_point=paint_exit, ecpi=0.5, ad_provider=admob}.
      if (StripPictureAdapter.listener != null) {
         String adPointString = this.getInterstitialAdPoint();
         String providerStr = this.getProviderName(adType);
         Map<String, Object> map = new HashMap<>();
         map.put("ad_type", "interstitial");
         map.put("ad_point", adPointString);
         map.put("ecpi", v);
         map.put("ad_provider", providerStr);
         // The old_user_ab key is added only when ColoringFacade.drawEnabled is true.
         if (ColoringFacade.drawEnabled) {
            map.put("old_user_ab", ColoringFacade.hintEnabled);
         }

         // The same map instance goes to both the listener and DoodleBI.
         StripPictureAdapter.listener.track(map);
         DoodleBI.getInstance().logEvent("ad_show", map);
      }
   }

   @Override
   public void onInterstitialAdLoadError(AdsType adType, int i) {

   }

   @Override
   public void onInterstitialAdLoaded() {
      // setValue, used here and in the video callbacks below, must run on the main thread, and
      // LiveData throws otherwise. Observers receive it synchronously.
      interstitialLoadedEvent.setValue(new ConsumableEvent(true));
   }

   @Override
   public void onInterstitialAdShowed(AdsType adType) {

   }

   @Override
   public void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener doodleAdsMaxAmazonListener) {

   }

   @Override
   public void onMaxInterstitialAdLoadedEcpm(double v) {

   }

   @Override
   public void onShowAmazonInterstitial(float v, float v1) {

   }

   @Override
   public void onShowAmazonVideo(float v, float v1) {

   }

   @Override
   public void onVideoAdLoadError(AdsType adType, int i) {

   }

   @Override
   public void onVideoAdsClicked(AdsType adType) {

   }

   @Override
   public void onVideoAdsClosed(AdsType adType) {
      videoClosedEvent.setValue(new ConsumableEvent(adType));
   }

   @Override
   public void onVideoAdsEcpm(AdsType adType, float v, String adUnit, String adProvider, String providerName, String ILRD) {
      // Builds the same report as the interstitial path, but with ad_type "rewarded" and the key
      // taken from videoPoint.
      if (StripPictureAdapter.listener != null) {
         String adPointString = this.getVideoAdPoint();
         String providerStr = this.getProviderName(adType);
         Map<String, Object> map = new HashMap<>();
         map.put("ad_type", "rewarded");
         map.put("ad_point", adPointString);
         map.put("ecpi", v);
         map.put("ad_provider", providerStr);
         if (ColoringFacade.drawEnabled) {
            map.put("old_user_ab", ColoringFacade.hintEnabled);
         }

         StripPictureAdapter.listener.track(map);
         DoodleBI.getInstance().logEvent("ad_show", map);
      }
   }

   @Override
   public void onVideoAdsReady(AdsType adType) {
      videoReadyEvent.setValue(new ConsumableEvent(adType));
   }

   @Override
   public void onVideoAdsRewarded(AdsType adType, int i, String s) {

   }

   @Override
   public void onVideoAdsShowed(AdsType adType) {

   }

   @Override
   public void onVideoAdsShowedFailed(AdsType adType) {
      videoShowFailedEvent.setValue(new ConsumableEvent(adType));
   }

   @Override
   public void onVideoAdsSkipped(AdsType adType) {
      videoSkippedEvent.setValue(new ConsumableEvent(adType));

   }

   @Override
   public void onVideoShowStart(AdsType adType) {
      videoShowStartEvent.setValue(new ConsumableEvent(adType));
   }

   /**
    * The constructor is private, so SingletonHolder creates the only instance. The string fields
    * start as "" rather than null, which keeps the switch lookups from throwing.
    */
   private AdsController() {
      this.videoPoint = "";
      this.interstitialPoint = "";
      this.bannerConfigs = new BannerConfig[0];
      this.videoShowStartEvent = new androidx.lifecycle.MutableLiveData();
      this.videoReadyEvent = new androidx.lifecycle.MutableLiveData();
      this.videoClosedEvent = new androidx.lifecycle.MutableLiveData();
      this.videoShowFailedEvent = new androidx.lifecycle.MutableLiveData();
      this.videoSkippedEvent = new androidx.lifecycle.MutableLiveData();
      this.interstitialClosedEvent = new androidx.lifecycle.MutableLiveData();
      this.interstitialLoadedEvent = new androidx.lifecycle.MutableLiveData();
      this.pendingPoint = "";
      this.adPoint = "";
   }

   private abstract static class SingletonHolder {
      private static final AdsController INSTANCE = new AdsController();

      static AdsController getINSTANCE() {
         return INSTANCE;
      }
   }
}
