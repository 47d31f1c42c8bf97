/*
 * Client spec for the Vungle SDK. getSdkClass reports VungleApiClient, while the name and the
 * argument of the PlacementSource2 built by createAdapter come from StringFog.decrypt.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.vungle.warren.VungleApiClient;

public final class VungleNetwork
extends ClientSpecBase {
    public VungleNetwork() {
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getSdkClass() {
        return VungleApiClient.class;
    }

    @Override
    public final AdAdapter2 createAdapter() {
        return new PlacementSource2(StringFog.decrypt("", ""));
    }
}
