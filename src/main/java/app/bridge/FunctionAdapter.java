/*
 * Lets a FunctionNode serve as a ListCallable by passing the list straight to its apply method and
 * returning that result.
 */
package app.bridge;

import java.util.List;

public final class FunctionAdapter implements ListCallable {
    public final FunctionNode function;

    public FunctionAdapter(FunctionNode function) {
        this.function = function;
    }

    @Override
    public final Object call(List list) {
        return this.function.apply(list);
    }
}
