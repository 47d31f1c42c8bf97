/*
 * Runs a two-step load on a WebView ad tracker.
 */
package app.bridge;

import android.webkit.WebView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MediaRunnable implements Runnable {

   public final ArrayList list;
   public final JSONObject json;
   public final WebViewAdTracker owner;
   public final Object value;

   public MediaRunnable(WebViewAdTracker owner, Object value, ArrayList list, JSONObject json) {
      this.owner = owner;
      this.value = value;
      this.list = list;
      this.json = json;
   }

   @Override
   public final void run() {
      // The views are applied first, then the parent load runs on the same value. List element 0
      // must be the WebView.
      this.owner.applyViews(this.value, this.list);
      WebViewAdTracker.invokeSuperLoad(this.owner, this.json, (WebView) this.list.get(0), this.value);
   }
}
