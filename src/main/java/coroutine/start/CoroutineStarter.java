/*
 * Starts a suspendable computation by resuming it with Unit. It takes either a c_2 directly or a
 * Function2 bound to a receiver and a completion. If starting throws, handleFailure passes the
 * failure to the completion's resumeWith and then rethrows it.
 */
package coroutine.start;

import ae.c_2;

import be.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qe.z0_2;

import ve.j_2;

import util.lazy.p_2;
import util.lazy.q_2;

public abstract class CoroutineStarter {
    private static final void handleFailure(c_2 $this$handleFailure, Throwable ex) {
        // A z0_2 is unwrapped to its cause, so the cause is what the completion receives and what
        // is rethrown.
        if (ex instanceof z0_2) {
            ex = ((z0_2) ex).getCause();
        }

        p_2.a_2 companion = p_2.b;
        $this$handleFailure.resumeWith(p_2.b(q_2.a(ex)));
        // sneakyThrow never returns; the throw keyword only tells the compiler that control ends
        // here.
        throw sneakyThrow(ex);
    }

    public static final void startDirect(c_2 $this$startDirect, c_2 completion) {
        try {
            c_2 intercepted = b_2.c($this$startDirect);
            p_2.a_2 companion = p_2.b;
            Unit unit = Unit.INSTANCE;
            j_2.b(intercepted, p_2.b(unit));
        } catch (Throwable e) {
            handleFailure(completion, e);
        }
    }

    public static final void startWithReceiver(Function2 $this$startWithReceiver, Object receiver, c_2 completion) {
        try {
            c_2 completionToUse = b_2.c(b_2.a($this$startWithReceiver, receiver, completion));
            p_2.a_2 companion = p_2.b;
            Unit unit = Unit.INSTANCE;
            j_2.b(completionToUse, p_2.b(unit));
        } catch (Throwable e) {
            handleFailure(completion, e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
