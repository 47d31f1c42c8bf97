/*
 * Step that always returns a result marked finished with a null value, without reading the request
 * or the context.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SkipStep extends ConfigBase {
    @Override
    public final StepResult evaluate(AdRequest2 adRequest2, AdContext adContext) {
        StepResult result = new StepResult(null);
        result.finished = true;
        return result;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "");
    }
}
