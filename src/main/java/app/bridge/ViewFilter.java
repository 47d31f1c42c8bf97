/*
 * Tests a target against the request state's rules. A matcher, if present, must accept the target.
 * A dispatcher, if present, is evaluated with the target placed ahead of the stored arguments and
 * must yield true. With neither present, every target passes.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

public final class ViewFilter implements TargetFilter {
    
    public final RequestState provider;
    
    
    public final AdRequest2 context;
    
    
    public final AdContext adContext;
    
    
    public final List args;
    
    public ViewFilter(RequestState requestState, AdRequest2 adRequest, AdContext adContext2, List list) {
        this.provider = requestState;
        this.context = adRequest;
        this.adContext = adContext2;
        this.args = list;
    }
    
    @Override
    public final boolean test(FilterTarget target) {
        boolean matched;
        PairHolder pair = this.provider.rules;
        AdRequest2 adRequest = this.context;
        AdContext adContext2 = this.adContext;
        List list = this.args;
        TargetMatcher matcher = pair.matcher;
        // A rejection from the matcher returns at once, before the dispatcher is evaluated.
        if (matcher != null && !matcher.matches(target)) {
            return false;
        }
        if (pair.dispatcher != null) {
            // Working on a copy leaves the shared args list untouched. The target becomes argument
            // 0, so args [a, b] turn into [target, a, b].
            ArrayList arrayList = new ArrayList(list);
            arrayList.add(0, target);
            Dispatcher dispatcher = pair.dispatcher;
            if (dispatcher.evaluate(adRequest, adRequest.options, adContext2, arrayList).asBoolean()) {
                matched = true;
            } else {
                matched = false;
            }
            if (matched) {
                return true;
            }
            return false;
        }
        return true;
    }
}
