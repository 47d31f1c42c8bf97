/*
 * Returns the Unity game id from ClientProperties, whatever the list holds; the owner is
 * dereferenced first, so a null owner throws NullPointerException.
 */
package app.bridge;

import com.unity3d.services.core.properties.ClientProperties;

import java.util.ArrayList;

public final class GameIdFunction2 implements ListFunction {
    public final UnityListenerSource owner;

    public GameIdFunction2(UnityListenerSource unityIAdListener) {
        this.owner = unityIAdListener;
    }

    @Override // app.bridge.ListFunction
    public final Object invoke(ArrayList list, ExtractorContext extractorContext) {
        this.owner.getClass();
        return ClientProperties.getGameId();
    }
}
