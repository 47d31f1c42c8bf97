/*
 * Rebuilds a registrar's component list in order. Each component whose i() value is non-null is
 * replaced by component.r(...), whose callback pushes that name on ComponentTrace, runs
 * original.h().a(container) and pops in a finally block. The trace therefore stays balanced even
 * when creation throws, and components without a name pass through unchanged.
 */
package app.perf;

import com.google.firebase.components.ComponentRegistrar;

import f9.c_2;
import f9.j_2;

import java.util.ArrayList;
import java.util.List;

public class PerfRegistrarProcessor implements j_2 {

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        List result = new ArrayList();
        for (c_2 component : (List<c_2>) componentRegistrar.getComponents()) {
            String name = component.i();
            final c_2 delegate;
            if (name != null) {
                c_2 original = component;
                // wrap the factory so that creating the component is traced under its name
                delegate = component.r(container -> {
                    try {
                        ComponentTrace.push(name);
                        return original.h().a(container);
                    } finally {
                        ComponentTrace.pop();
                    }
                });
            } else {
                delegate = component;
            }
            result.add(delegate);
        }
        return result;
    }
}
