/*
 * Wraps an app's AdListener so that each ad callback is first reported to the owning
 * AdListenerSource and then passed on to the wrapped listener. Every callback reports with itself
 * and the stored context, and it forwards only when a delegate exists. A null delegate therefore
 * still gets its events reported. The failure callback also hands the LoadAdError to the report.
 */
package app.bridge;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ForwardingAdListener extends AdListener implements ListenerDelegate {
    public final AdListenerSource owner;
    public final AdListener delegate;
    /**
     * This context is passed unchanged to every report call.
     */
    public final ExtractorContext adRequest;

    @Override
    public final Object getDelegate() {
        return this.delegate;
    }

    public ForwardingAdListener(AdListenerSource adListenerSource, AdListener adListener, ExtractorContext extractorContext) {
        super();
        this.owner = adListenerSource;
        this.delegate = adListener;
        this.adRequest = extractorContext;
    }

    @Override
    public final void onAdClicked() {
        // Reporting runs before forwarding, so the owner records the event even if the delegate
        // throws.
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""));
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""));
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Unlike the other callbacks, the load error is passed to report as an extra argument.
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""), loadAdError);
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public final void onAdImpression() {
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""));
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""));
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""));
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        this.owner.report(this, this.adRequest, StringFog.decrypt("", ""));
        AdListener adListener = this.delegate;
        if (adListener != null) {
            adListener.onAdSwipeGestureClicked();
        }
    }
}
