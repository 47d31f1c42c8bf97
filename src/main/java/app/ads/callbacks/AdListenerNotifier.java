/*
 * Groups static hooks that take an ad listener and an ad for the loaded, failed, expanded and
 * closed events; the abstract class holds only these static methods.
 */
package app.ads.callbacks;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.listeners.ApsAdListener;

public abstract class AdListenerNotifier {

    public static void notifyLoaded(ApsAdListener adListener, ApsAd ad) {
    }

    public static void notifyFailed(ApsAdListener adListener, ApsAd ad) {
    }

    public static void notifyExpanded(ApsAdListener adListener, ApsAd ad) {
    }

    public static void notifyClosed(ApsAdListener adListener, ApsAd ad) {
    }
}
