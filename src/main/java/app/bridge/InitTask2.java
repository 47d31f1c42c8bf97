/*
 * Starts the mediation manager with the adapters that pass AdapterRegistry.isSupported, or posts
 * an AdLoadTask when the manager is already initialized. The task returns early if the holder is
 * disabled or the manager's started flag is set. Before either path it copies config and settings
 * values from SdkRegistry into static fields.
 */
package app.bridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Task.
 */
public final class InitTask2 extends SafeRunnable {
    public final InitHolder owner;

    public InitTask2(InitHolder adContainerListener) {
        owner = adContainerListener;
    }

    @Override
    public void execute() {
        if (!owner.enabled) {
            return;
        }
        MediationManager manager = owner.core.manager;
        Context context = owner.context;
        Action action = new Action(this);
        if (manager.started.get()) {
            return;
        }
        // These static values are refreshed on every run that gets past the early returns, before
        // the initialized check.
        AdConfigHolder.sharedValue = SdkRegistry.getInstance().getConfigValue();
        AdSettings.sharedValue = SdkRegistry.getInstance().getSettingsValue();
        boolean initialized;
        // initialized is read under the manager's monitor and the copy alone decides the branch
        // below.
        synchronized (manager) {
            initialized = manager.initialized;
        }
        if (initialized) {
            MainThreadPoster.post(new AdLoadTask(action));
        } else {
            String registryTag = AdapterRegistry.tag;
            // Keys are copied into a list so the loop walks a snapshot of the registered class
            // names.
            ArrayList<String> classNames = new ArrayList<>(AdapterRegistry.adapters.keySet());
            Map<String, List<AdapterBase>> filteredAdaptersByClassName = new LinkedHashMap<>();
            // Keep only the supported adapters of each registered class name
            for (String className : classNames) {
                List adapters = (List) AdapterRegistry.adapters.get(className);
                // A class name with a null list is left out of the map, while one whose adapters
                // all fail the check maps to an empty list; LinkedHashMap keeps the snapshot's key
                // order.
                if (adapters != null) {
                    List<AdapterBase> supported = new ArrayList<>();
                    for (AdapterBase adapter : (List<AdapterBase>) adapters) {
                        if (AdapterRegistry.isSupported(adapter)) {
                            supported.add(adapter);
                        }
                    }
                    filteredAdaptersByClassName.put(className, supported);
                }
            }
            manager.start(context, action, filteredAdaptersByClassName);
        }
    }
}
