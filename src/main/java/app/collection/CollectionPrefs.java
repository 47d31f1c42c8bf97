/*
 * Stores the coloring-collection state in SharedPreferences: a Gson-serialized collection store, a
 * most-recent-first list of opened collection names, a version number and one reward-gained entry
 * per collection name. `init` must run before `getInstance`, which returns null until then. The
 * store is cached in a field at construction and replaced by `saveStore`. Every store that is
 * loaded or saved passes through `sanitizeStore`, which fills the recent module from the recent
 * list and drops unsupported modules, unknown or repeated names and empty modules.
 */
package app.collection;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.colorbook.network.responsebean.CollectionBean;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.network.responsebean.CollectionModule;
import com.telsaren.colorbook.network.responsebean.CollectionStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionPrefs {

    /**
     * The reward key is used as a prefix with the collection name appended, giving one preference
     * entry per collection.
     */
    private final String COLLECTION_STORE_KEY = "COLLECTION_STORE_KEY";
    private final String COLLECTION_RECENT_KEY = "COLLECTION_RECENT_KEY";
    private final String COLLECTION_VERSION_KEY = "COLLECTION_VERSION_KEY";
    private final String COLLECTION_REWARD_GAIN_KEY = "COLLECTION_REWARD_GAIN_KEY";

    private SharedPreferences prefs;
    /**
     * Cached store, assigned in the constructor and replaced by `saveStore`; `addCollection` reads
     * from preferences instead of this cache.
     */
    private CollectionStore store;

    private static CollectionPrefs instance;

    private CollectionPrefs(SharedPreferences sp) {
        prefs = sp;
        store = getStore();
    }

    public static CollectionPrefs getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls keep the first preferences object.
     */
    public static void init(SharedPreferences sp) {
        if (instance == null) {
            instance = new CollectionPrefs(sp);
        }
    }

    /**
     * An absent or empty preference yields a new empty `CollectionStore`; otherwise Gson parses
     * the JSON. Nothing is sanitized here, so callers sanitize the result themselves.
     */
    private CollectionStore loadStore() {
        String storeString = prefs.getString(COLLECTION_STORE_KEY, "");
        Gson gson = new Gson();

        CollectionStore store = null;
        if (storeString.length() > 0) {
            java.lang.reflect.Type type = new TypeToken<CollectionStore>() {}.getType();
            store = gson.fromJson(storeString, type);
        } else {
            store = new CollectionStore();
        }

        return store;
    }

    /**
     * The JSON is taken before `sanitizeStore` runs, so preferences hold the unsanitized form
     * while the cached object is sanitized. Each later load sanitizes again.
     */
    private void saveStore(CollectionStore store) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<CollectionStore>() {}.getType();
        String update = gson.toJson(store, type);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(COLLECTION_STORE_KEY, update);
        prefsEditor.apply();

        this.store = store;

        // sanitize the store, dropping invalid modules and duplicate entries
        sanitizeStore(store);
    }

    public int getVersion() {
        return this.prefs.getInt(COLLECTION_VERSION_KEY, 0);
    }

    public void setVersion(int version) {
        prefs.edit().putInt(COLLECTION_VERSION_KEY, version).apply();
    }

    private void saveRecent(List recent) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
        String update = gson.toJson(recent, type);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        prefsEditor.putString(COLLECTION_RECENT_KEY, update);
        prefsEditor.apply();
    }

    /**
     * A collection counts as gained only when its prefixed entry holds exactly that name, which
     * only `markRewardGained` writes.
     */
    public boolean isRewardGained(String collectionName) {
        String gainedCollection = prefs.getString(COLLECTION_REWARD_GAIN_KEY + collectionName, "");
        return collectionName.equals(gainedCollection);
    }

    public void markRewardGained(String collectionName) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(COLLECTION_REWARD_GAIN_KEY + collectionName, collectionName);
        prefsEditor.apply();
    }

    /**
     * When the cache is null, the loaded store is sanitized and returned but not written back to
     * the field. Each such call therefore reloads from preferences.
     */
    public CollectionStore getStore() {
        CollectionStore store = this.store;
        if (store == null) {
            store = loadStore();
            sanitizeStore(store);
        }
        return store;
    }

    /**
     * Parses preferences on every call and returns a new list, newest name first.
     */
    public List getRecentCollections() {
        String recentString = prefs.getString(COLLECTION_RECENT_KEY, "");
        Gson gson = new Gson();

        List recent = null;
        if (recentString.length() > 0) {
            java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
            recent = gson.fromJson(recentString, type);
        } else {
            recent = new ArrayList<String>();
        }

        return recent;
    }

    /**
     * Example: stored list [c, a] and post "|a|&|b|". Stripping bars and splitting on & gives [a,
     * b]. Each name is inserted at index 0, giving [b, a, c, a], and the distinct filter keeps [b,
     * a, c].
     */
    public void addRecentCollections(String post) {
        if (post == null || post.equals("")) {
            return;
        }
        String[] names = post.replace("|", "").split("&");

        List<String> recent = getRecentCollections();
        for (String name : names) {
            recent.add(0, name);
        }

        // keep the distinct names among the six most recent entries
        List<String> ret = new ArrayList<>();
        Set<String> stack = new HashSet<>();
        // Only the first six positions are scanned, so repeated names can leave fewer than six
        // entries.
        for (int i = 0; i < 6 && i < recent.size(); i++) {
            if (!stack.contains(recent.get(i))) {
                ret.add(recent.get(i));
                stack.add(recent.get(i));
            }
        }

        saveRecent(ret);
    }

    /**
     * Loads from preferences rather than from the cache, inserts the new collection, then saves.
     * The save also refreshes the cache and sanitizes it.
     */
    public void addCollection(CollectionBean c) {
        CollectionStore store = loadStore();
        store.insertNewCollection(c);
        saveStore(store);
    }

    /**
     * Builds the set of known collection names first. Three passes over the modules depend on that
     * set: filter modules by type, filter names within each module, then remove modules left
     * empty.
     */
    private void sanitizeStore(CollectionStore store) {
        Set<String> names = new HashSet<>();
        for (CollectionConfig config : store.getCollections()) {
            names.add(config.getName());
        }
        Iterator iterator = store.getModules().iterator();
        while (iterator.hasNext()) {
            CollectionModule module = (CollectionModule) iterator.next();

            // drop modules of unsupported types
            if (module.getType() < 1 || module.getType() == 8 ||
                    module.getType() > 10) {
                // Removes types below 1, type 8 and types above 10, so only 1 to 7, 9 and 10
                // survive.
                iterator.remove();
                continue;
            }

            // Fill the recent module with the recently opened collections
            if (module.getType() == 6) {
                List collections = getRecentCollections();
                // The recent names still go through the name filter below, so recent entries
                // missing from the store are dropped there.
                module.setCollections(collections);
                if (collections.isEmpty()) {
                    iterator.remove();
                    continue;
                }
            }
        }

        // Keeps the first occurrence of each known name in a module; unknown names and later
        // repeats are removed.
        for (CollectionModule module : store.getModules()) {
            Iterator<String> iter = module.getCollections().iterator();
            Set<String> set = new HashSet<>();
            String collectionName;
            while (iter.hasNext()) {
                collectionName = iter.next();
                if (!names.contains(collectionName) || set.contains(collectionName)) {
                    iter.remove();
                    continue;
                }
                set.add(collectionName);
            }
        }

        // Modules emptied by the name filter are removed here.
        Iterator iter = store.getModules().iterator();
        while (iter.hasNext()) {
            CollectionModule module = (CollectionModule) iter.next();
            if (module.getCollections().isEmpty()) {
                iter.remove();
            }
        }
    }

    public boolean hasCollections() {
        // Called to populate the cache if needed, but the check below reads only the field.
        this.getStore();
        return this.store != null && this.store.getCollections() != null && this.store.getCollections().size() > 0;
    }
}
