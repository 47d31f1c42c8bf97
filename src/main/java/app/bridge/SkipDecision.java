/*
 * Decision step that always answers skip: decide ignores the request and the context and returns a
 * new DecisionResult with skip set.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SkipDecision extends DecisionStep {
    @Override
    public final DecisionResult decide(AdRequest2 request, AdContext context) {
        DecisionResult result = new DecisionResult(null);
        result.skip = true;
        return result;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "");
    }
}
