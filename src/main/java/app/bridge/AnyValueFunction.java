/*
 * Returns the value field of the protobuf Any passed as argument 0; the holder is only
 * null-checked here.
 */
package app.bridge;

import com.explorestack.protobuf.Any;

import java.util.ArrayList;

public final class AnyValueFunction implements ListFunction {
    public final AdDisplaySource holder;

    public AnyValueFunction(AdDisplaySource source) {
        this.holder = source;
    }

    @Override
    public Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        this.holder.getClass();
        return ((Any) arrayList.get(0)).getValue();
    }
}
