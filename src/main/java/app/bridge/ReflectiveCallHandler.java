/*
 * Turns a reflective listener call into callback dispatch in three steps. It builds a call name
 * from the tag and method name and merges the call's arguments with the receiving object. It then
 * invokes callbacks directly through AdContext.invokeCallbacks, runs one InvocationTask through
 * runTask, and posts a second one through postCallback. Any failure is reported together with the
 * method name and tag.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReflectiveCallHandler {
    public final AdContext logger;
    public final WebBridgeFunctions host;
    public final boolean wrapResults;
    public final String tag;

    public ReflectiveCallHandler(WebBridgeFunctions host, String tag, boolean wrapResults, AdContext logger) {
        this.host = host;
        this.tag = tag;
        this.wrapResults = wrapResults;
        this.logger = logger;
    }

    public final void handleCall(Object obj, Method method, Object[] objArr) {
        // A null method has no name to build the call name from, so the call is ignored.
        if (method == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(StringFog.decrypt("", ""));
            sb.append(method.getName());
            String callName = sb.toString();
            ListenerDelegate callback = (ListenerDelegate) obj;
            // Null arguments, as in a no-argument method, become an empty list, so mergeArgs
            // always receives a list.
            List asList = objArr != null ? Arrays.asList(objArr) : new ArrayList();
            ArrayList mergeArgs = WebBridgeFunctions.mergeArgs(this.host, asList, new Object[]{callback});
            ArrayList subargs = new ArrayList();
            AdContext adController = this.logger;
            // With wrapResults set, the merged list becomes the single element of a new list, so
            // callbacks receive one list and not the spread arguments.
            if (this.wrapResults) {
                subargs.add(mergeArgs);
                mergeArgs = subargs;
            }
            ExtractorContext context = adController.extractorContext;
            AdContext.invokeCallbacks(context.adContext, callName, true, false, mergeArgs);
            AdContext adContext = context.adContext;
            InvocationTask task = new InvocationTask(context, callName, false, mergeArgs);
            adContext.getClass();
            // Each dispatch has its own catch, so a failure in the immediate run does not stop the
            // posted one.
            try {
                MainThreadPoster.runTask(task);
            } catch (Throwable ignored) {
            }
            InvocationTask task2 = new InvocationTask(context, callName, true, mergeArgs);
            adContext.getClass();
            try {
                MainThreadPoster.postCallback(new CallbackTask(task2));
            } catch (Throwable ignored) {
            }
        } catch (Throwable e) {
            ErrorReporter2.reportError(this.logger.getName(),
                    MessageBuilder.build("", "",
                            new StringBuilder().append(StringFog.decrypt("", ""))
                                    .append(method.getName()).append(StringFog.decrypt("", ""))
                                    .append(this.tag)), e, false);
        }
    }
}
