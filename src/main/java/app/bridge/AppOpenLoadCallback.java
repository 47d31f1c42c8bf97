/*
 * Wraps an app-open ad load callback so the AdManager is told of each load outcome before the
 * wrapped callback hears of it. Both outcomes pass this wrapper, the stored listener context, an
 * event string and the error or ad to report. getDelegate exposes the wrapped callback.
 */
package app.bridge;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback implements ListenerDelegate {

   public final AppOpenAd.AppOpenAdLoadCallback delegate;
   public final ExtractorContext listener;
   public final AdManager owner;

   public AppOpenLoadCallback(AdManager owner, AppOpenAd.AppOpenAdLoadCallback delegate, ExtractorContext listener) {
      super();
      this.owner = owner;
      this.delegate = delegate;
      this.listener = listener;
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      // The report comes first, so the owner sees the failure even when the delegate is null.
      this.owner.report(this, this.listener, StringFog.decrypt("", ""), error);
      if (this.delegate != null) {
         this.delegate.onAdFailedToLoad(error);
      }

   }

   @Override
   public final void onAdLoaded(AppOpenAd ad) {
      // A null delegate only skips forwarding; the load is still reported.
      this.owner.report(this, this.listener, StringFog.decrypt("", ""), ad);
      if (this.delegate != null) {
         this.delegate.onAdLoaded(ad);
      }

   }

   @Override
   public final Object getDelegate() {
      return this.delegate;
   }
}
