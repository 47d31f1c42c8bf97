/*
 * Describes one adapter: its name and version come from StringFog strings, and its SDK class is
 * IronSourceAdQuality.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class IronSourceAdQualityInfo extends AdapterBase {

   @Override
   public final String getName() {
      return StringFog.decrypt("",
              "");
   }

   @Override
   public final Class getSdkClass() {
      return IronSourceAdQuality.class;
   }

   @Override
   public final String getVersion() {
      return StringFog.decrypt("", "");
   }

   @Override
   public final AdResult createFactory() {
      // Each call builds a new DefaultNetworkConfig rather than reusing one.
      return new DefaultNetworkConfig(StringFog.decrypt("", ""));
   }
}
