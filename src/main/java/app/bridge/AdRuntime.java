/*
 * Holds resources shared at runtime: the application context, a new LocalStorage and
 * ResponseCache, a read-only copy of the network entries and one background executor. The static
 * typeMap maps four keys to the type codes 1 or 2. It is fixed at class load and can't be changed
 * afterwards.
 */
package app.bridge;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdRuntime {
    public static final Map typeMap;

    static {
        // The map is filled first and then wrapped, because the unmodifiable view rejects later
        // put calls with UnsupportedOperationException.
        Map mutableTypeMap = new HashMap();
        mutableTypeMap.put(StringFog.decrypt("", ""), Integer.valueOf(1));
        mutableTypeMap.put(StringFog.decrypt("", ""), Integer.valueOf(2));
        mutableTypeMap.put(StringFog.decrypt("", ""), Integer.valueOf(1));
        mutableTypeMap.put(StringFog.decrypt("", ""), Integer.valueOf(2));
        typeMap = DesugarCollections.unmodifiableMap(mutableTypeMap);
    }

    public final Context context;
    public final LocalStorage storage;
    public final ResponseCache cache;
    public final List networks;
    public final ExecutorService executor;

    /**
     * Constructs the shared resources.
     *
     * @param context     application context.
     * @param networkJson entries copied into an unmodifiable list.
     */
    public AdRuntime(Context context, List networkJson) {
        LocalStorage storage = new LocalStorage();
        ResponseCache cache = new ResponseCache();
        this.context = context;
        this.storage = storage;
        this.cache = cache;
        // Copying into a new ArrayList means later changes to the caller's list do not show up in
        // networks.
        this.networks = DesugarCollections.unmodifiableList(new ArrayList<>(networkJson));
        // A single-thread executor runs submitted tasks one at a time, in the order they were
        // submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }
}
