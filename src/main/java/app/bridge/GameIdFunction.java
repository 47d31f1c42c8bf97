/*
 * Ignores its arguments and returns the game ID from ClientProperties, so the result depends only
 * on that shared state.
 */
package app.bridge;

import com.unity3d.services.core.properties.ClientProperties;

import java.util.ArrayList;

public final class GameIdFunction implements ListFunction {
    public final AppContextHolder holder;

    public GameIdFunction(AppContextHolder source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ClientProperties.getGameId();
    }
}
