/*
 * Describes the Vungle API client for ClientSpecBase: a tag, VungleApiClient as the client class,
 * and a new NamedAdapter from each createClient call.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.vungle.ads.internal.network.VungleApiClient;

public final class VungleClientSpec extends ClientSpecBase {
    @Override // app.bridge.ClientSpecBase
    public final String getTag() {
        return StringFog.decrypt("", "");
    }

    @Override // app.bridge.ClientSpecBase
    public final Class getClientClass() {
        return VungleApiClient.class;
    }

    @Override // app.bridge.ClientSpecBase
    public final AdAdapter2 createClient() {
        return new NamedAdapter(StringFog.decrypt("", ""));
    }
}
