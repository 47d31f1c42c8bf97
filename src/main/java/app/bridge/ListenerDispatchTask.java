/*
 * Runs one step of listener dispatch, handing the request, its details and the callback to a
 * Dispatcher along with the shared chain list.
 */
package app.bridge;

import java.util.List;

public final class ListenerDispatchTask extends SafeRunnable {
    public final List chain;
    public final Dispatcher handler;
    public final AdRequest2 request;
    public final AdContext callback;

    public ListenerDispatchTask(List list, Dispatcher listenerHandler, AdRequest2 adData, AdContext adContext) {
        this.chain = list;
        this.handler = listenerHandler;
        this.request = adData;
        this.callback = adContext;
    }

    @Override
    public final void execute() {
        // The task pushes itself to index 0 so the dispatcher sees it at the head of the chain,
        // then removes index 0 when dispatch returns.
        this.chain.add(0, this);
        Dispatcher listenerHandler = this.handler;
        AdRequest2 adData = this.request;
        listenerHandler.dispatch(this.request, adData.details, this.callback, this.chain);
        this.chain.remove(0);
    }
}
