/*
 * Holds per-request data: the request, a callback pair, an item list and a count.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

public final class RequestState {

   public RequestData request;
   public PairHolder callback;
   public List items;
   public int count;

   static {
      StringFog.decrypt("", "");
   }
}
