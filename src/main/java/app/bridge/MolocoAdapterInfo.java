/*
 * Describes the Moloco adapter: its name and version come from StringFog strings, and its SDK
 * class is Moloco.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.moloco.sdk.publisher.Moloco;

public final class MolocoAdapterInfo extends AdapterBase {

   @Override
   public final String getName() {
      return StringFog.decrypt("", "");
   }

   @Override
   public final Class getSdkClass() {
      return Moloco.class;
   }

   @Override
   public final String getVersion() {
      return StringFog.decrypt("", "");
   }

   @Override
   public final AdResult createFactory() {
      // Each call creates a new MolocoAdapterFactory.
      return new MolocoAdapterFactory(StringFog.decrypt("", ""));
   }
}
