/*
 * Response wrapper that builds its result through the parent class and then sets the result's
 * LONGER flag to true.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class MarkedResponseAdapter extends ResponseWrapper {
    public MarkedResponseAdapter(ConfigSource2 configResponse) {
        super(configResponse);
    }

    @Override
    public final PreparedResult prepareResult(ConfigManager source, LogSink resultHandler) {
        PreparedResult result = super.prepareResult(source, resultHandler);
        result.LONGER = true;
        return result;
    }

    @Override
    public final String toString() {
        // With a config present, the text is a fixed prefix plus the parent's text; without one,
        // it is a separate fixed string.
        return config != null ? StringFog.decrypt("", "") + super.toString() : StringFog.decrypt("", "");
    }
}
