/*
 * Reports ad impressions and first-open data to AppsFlyer and, when CacheUtilsKt.isFeatureA()
 * holds, to Firebase Analytics. initAnalytics fills the static Firebase instance and context that
 * every other method reads, so it has to run first, and it stores them only when isFeatureA holds.
 * The two count methods keep running totals in ColoringPrefs and emit numbered events for the
 * first ten shows while CacheUtilsKt.isWithinTwoDays() holds. Each returned boolean tells whether
 * the gated event was sent.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public abstract class AdsAnalytics {
   private static FirebaseAnalytics firebaseAnalytics;
   private static Context appContext;

   public static void logInterstitialShown() {
      HashMap map = new HashMap();
      map.put("type", "interstitial");
      AppsFlyerLib.getInstance().logEvent(appContext, "dd_ad_show", map);
   }

   public static void logVideoShown() {
      HashMap map = new HashMap();
      map.put("type", "video");
      AppsFlyerLib.getInstance().logEvent(appContext, "dd_ad_show", map);
   }

   public static boolean isTrackingEnabled() {
      return false;
   }

   /**
    * Both services get the same "ABtest" parameter, "A" when isFirst and "B" otherwise. Any
    * exception returns false, including the one thrown when firebaseAnalytics is still null
    * because initAnalytics skipped it.
    */
   public static boolean logFirstOpen(boolean isFirst) {
      if (CacheUtilsKt.isFeatureA()) {
         try {
            Bundle bundle = new Bundle();
            String label = isFirst ? "A" : "B";
            bundle.putString("ABtest", label);
            firebaseAnalytics.logEvent("dd_first_open", bundle);

            Map map = new HashMap();
            String valueLabel = isFirst ? "A" : "B";
            map.put("ABtest", valueLabel);
            AppsFlyerLib.getInstance().logEvent(appContext, "dd_first_open", map);
            return true;
         } catch (Exception ex) {
            return false;
         }
      }
      return false;
   }

   public static boolean isRetentionEnabled() {
      return false;
   }

   // Counts interstitials and reports only the first ten.
   public static boolean logInterstitialCount() {
      // The plain "dd_ad_show" event is sent on every call, before and regardless of the feature
      // and time gates.
      logInterstitialShown();

      if (CacheUtilsKt.isFeatureA() && CacheUtilsKt.isWithinTwoDays()) {
         // The total is saved before the limit check, so it keeps rising past ten. For example, a
         // stored 3 becomes 4 and sends "dd_inter_F2Ds_4" with count "4", while a stored 10
         // becomes 11 and returns false.
         int count = ColoringPrefs.getInterstitialShowedCount() + 1;
         ColoringPrefs.setInterstitialShowedCount(count);

         if (count > 10) {
            return false;
         }

         try {
            Bundle bundle = new Bundle();
            bundle.putString("count", String.valueOf(count));
            firebaseAnalytics.logEvent("dd_inter_F2Ds_" + count, bundle);

            Map map = new HashMap();
            map.put("count", String.valueOf(count));
            AppsFlyerLib.getInstance().logEvent(appContext, "dd_inter_F2Ds_" + count, map);
            return true;
         } catch (Exception ex) {
            return false;
         }
      }
      return false;
   }

   // Counts rewarded videos and reports only the first ten.
   public static boolean logRewardedCount() {
      logVideoShown();

      // Follows the interstitial scheme, but uses the rewarded counter and the "dd_rewarded_F2Ds_"
      // prefix, so the two totals are independent.
      if (CacheUtilsKt.isFeatureA() && CacheUtilsKt.isWithinTwoDays()) {
         int count = ColoringPrefs.getRewardedShowedCount() + 1;
         ColoringPrefs.setRewardedShowedCount(count);

         if (count > 10) {
            return false;
         }

         try {
            Bundle bundle = new Bundle();
            bundle.putString("count", String.valueOf(count));
            firebaseAnalytics.logEvent("dd_rewarded_F2Ds_" + count, bundle);

            Map map = new HashMap();
            map.put("count", String.valueOf(count));
            AppsFlyerLib.getInstance().logEvent(appContext, "dd_rewarded_F2Ds_" + count, map);
            return true;
         } catch (Exception ex) {
            return false;
         }
      }
      return false;
   }

   public static void initAnalytics(Context context) {
      if(CacheUtilsKt.isFeatureA()) {
         // The Firebase instance is created only once, but appContext is replaced on every gated
         // call.
         if(firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
         }

         appContext = context;
      }
   }
}
