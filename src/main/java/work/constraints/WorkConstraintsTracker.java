/*
 * Combines seven constraint controllers into one check per work spec and reports to a single
 * callback. a keeps the ids that c finds unconstrained and passes them to callback.f, while b
 * forwards its list unchanged to callback.b. d hands new specs to every controller in three
 * ordered passes, and e calls f on each. Every method after the constructor holds the same lock.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import work.constraints.c_2;
import n4.a_2;
import n4.b_2;
import n4.d_2;
import n4.e_2;
import n4.f_2;
import n4.g_2;
import n4.h_2;

public class WorkConstraintsTracker implements n4.c_2.a_2 {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    private final c_2 callback;
    private final n4.c_2[] constraintControllers;
    /**
     * One monitor for all methods; Java monitors are reentrant, so a calling c while holding it
     * does not block itself.
     */
    private final Object lock;

    public WorkConstraintsTracker(Context context, s4.a_2 taskExecutor, c_2 callback) {
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        // c checks controllers in this order and stops at the first that reports a constraint, so
        // only that one is logged.
        this.constraintControllers = new n4.c_2[]{
                new a_2(appContext, taskExecutor),
                new b_2(appContext, taskExecutor),
                new h_2(appContext, taskExecutor),
                new d_2(appContext, taskExecutor),
                new g_2(appContext, taskExecutor),
                new f_2(appContext, taskExecutor),
                new e_2(appContext, taskExecutor)
        };
        this.lock = new Object();
    }

    @Override
    public void a(List workSpecIds) {
        synchronized (lock) {
            ArrayList<String> allow = new ArrayList<>();
            // Elements are cast to String, so the list must hold only strings; an empty result is
            // still passed to callback.f.
            for (String workSpecId : (List<String>) workSpecIds) {
                if (c(workSpecId)) {
                    Logger.get().a(TAG, String.format("Constraints met for %s", workSpecId));
                    allow.add(workSpecId);
                }
            }
            if (callback != null) {
                callback.f(allow);
            }
        }
    }

    @Override
    public void b(List workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.b(workSpecIds);
            }
        }
    }

    // True when no controller constrains the given work spec.
    public boolean c(String workSpecId) {
        synchronized (lock) {
            for (n4.c_2 constraintController : constraintControllers) {
                if (constraintController.d(workSpecId)) {
                    Logger.get().a(TAG, String.format("Work %s constrained by %s", workSpecId, constraintController.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void d(Iterable specs) {
        synchronized (lock) {
            // Every controller gets g(null) before any gets e(specs), and g(this) only after all
            // have had e(specs). Holding the lock keeps the other methods out until all three
            // passes finish.
            for (n4.c_2 constraintController : constraintControllers) {
                constraintController.g(null);
            }
            for (n4.c_2 constraintController : constraintControllers) {
                constraintController.e(specs);
            }
            for (n4.c_2 constraintController : constraintControllers) {
                constraintController.g(this);
            }
        }
    }

    public void e() {
        synchronized (lock) {
            for (n4.c_2 constraintController : constraintControllers) {
                constraintController.f();
            }
        }
    }
}
