/*
 * Schedules pictures from remote collection configs against a locally stored version counter,
 * keeping all of its state in the COLLECT_COLLECTION_SP_KEY preference file. scheduleCollections
 * gives each picture of a new collection a consecutive version and inserts the ones already
 * reached. The rest are queued as pending pictures, along with a pending set of keys to tag with
 * "&collection". Once the stored latest version is raised through setLatestVersion,
 * applyPendingPictures and applyPendingTypes release the queued entries whose version is now
 * reached. Smaller helpers store the last finished picture of each collection and whether its
 * first popup was shown.
 */
package app.daily;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CollectionManager{
    /**
     * Returns the file name stored by markFinished for this collection and deletes it. A second
     * call returns null until markFinished runs again.
     */
    public static String popFinishedPicture(String name){
        SharedPreferences finishedFileSP = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String _lastFinishedPic = "COLLECTION_FIN_KEY" + name;
        String fName = finishedFileSP.getString(_lastFinishedPic, null);
        finishedFileSP.edit().remove(_lastFinishedPic).apply();
        return fName;
    }
    /**
     * Returns false only the first time a name is checked, marking it in the same call; each later
     * call returns true. The mark is written before the collection's pictures are saved.
     */
    private static boolean checkAndMarkSeen(String name){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String key = "SAW_COLLECTION_KEY" + name;
        if(sharedPreferences.getBoolean(key, false)){
            return true;
        }else{
            sharedPreferences.edit().putBoolean(key, true).apply();
            return false;
        }
    }

    public static int getLatestVersion(){
        return CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE)
                .getInt("LATEST_VERSION_KEY", 0);
    }

    /**
     * Each entry maps a version to picture keys. Once the latest version reaches that version, the
     * matching database pictures get "&collection" appended to their type and the entry is
     * removed. The remaining map then overwrites the stored one.
     */
    public static void applyPendingTypes(){
        int version = getLatestVersion();
        Map<Integer, List<String>> allPendingTypes = loadPendingTypes();
        List<Integer> killkeys = new ArrayList<>();
        for(int kk : allPendingTypes.keySet()){
            if(kk <= version){
                List<String> types = allPendingTypes.get(kk);
                if(types == null){
                    return;
                }
                // query picture records and add collection mark
                List<CBPicture> affectPicture = CBApp.instance.getDatabase().getPictureDao().getPicturesByNames(types);
                if(affectPicture == null){
                    return;
                }

                for(CBPicture p : affectPicture){
                    p.setType(p.getType() + "&collection");
                }
                CBApp.instance.getDatabase().getPictureDao().updatePictures(affectPicture);
                killkeys.add(kk);
            }
        }
        // Keys are removed after the loop because removing while iterating keySet would throw
        // ConcurrentModificationException.
        for(int kk : killkeys){
            allPendingTypes.remove(kk);
        }
        savePendingTypes(allPendingTypes, false);
    }

    /**
     * Pictures whose expectedVersion is at or below the latest version go to the repository. The
     * rest are written back, replacing the stored list.
     */
    public static void applyPendingPictures(){
        int version = getLatestVersion();
        List<CBPicture> allPendingPic = loadPendingPictures();
        List<CBPicture> activePic = new ArrayList<>();
        // The iterator's remove lets pictures be dropped from the pending list while it is being
        // scanned.
        Iterator<CBPicture> itr = allPendingPic.iterator();
        while(itr.hasNext()){
            CBPicture pic = itr.next();
            if(pic.expectedVersion <= version){
                activePic.add(pic);
                itr.remove();
            }
        }

        CBApp.instance.getRepository().updatePictures(false, activePic, CBApp.instance, false);
        savePendingPictures(allPendingPic, false);
    }

    /**
     * Returns an empty map when nothing is stored, otherwise the JSON written by savePendingTypes.
     */
    private static Map<Integer, List<String>> loadPendingTypes(){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String oldGson = sharedPreferences.getString("PENDING_COLLECTION_TYPE_KEY", "");
        Gson gson = new Gson();
        Map<Integer, List<String>> res = new HashMap<>();
        if(oldGson != null && oldGson.length() > 0){
            Type destinationType = new TypeToken<Map<Integer, List<String>>>(){}.getType();
            res = gson.fromJson(oldGson, destinationType);
        }
        return res;
    }

    private static List<CBPicture> loadPendingPictures(){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String oldGson = sharedPreferences.getString("PENDING_PIC_KEY", "");
        Gson gson = new Gson();
        List<CBPicture> res = new ArrayList<>();
        if(oldGson != null && oldGson.length() > 0){
            Type destinationType = new TypeToken<List<CBPicture>>(){}.getType();
            res = gson.fromJson(oldGson, destinationType);
        }
        return res;
    }

    /**
     * Only pictures tagged by scheduleCollections are recorded; their info2 holds the collection
     * name. commit writes synchronously.
     */
    public static void markFinished(CBPicture p){
        if(!"collect_collection".equals(p.getInfo1())){
            return;
        }
        SharedPreferences sp = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String s = "COLLECTION_FIN_KEY" + p.getInfo2();
        sp.edit().putString(s, p.getFileName()).commit();
    }

    /**
     * Stores false under the same key that shouldShowFirstPop reads with a default of true.
     */
    public static void markFirstPopShown(String cName){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String key = "COLLECTION_FIREST_POP_KEY" + cName;
        sharedPreferences.edit().putBoolean(key, false).apply();
    }
    public static void setLatestVersion(int v){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("LATEST_VERSION_KEY", v).commit();
    }

    /**
     * With append false, the given map replaces the stored one. With append true, it is merged
     * into the stored map. A version not yet stored is added whole. For a stored version, only
     * names not already collected from the stored lists are appended to that list.
     */
    private static void savePendingTypes(Map<Integer, List<String>> pendingCollectionType, boolean append){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        if(append){
            Map<Integer, List<String>> existing = loadPendingTypes();
            Set<String> l1 = new HashSet<>();
            for(int i : pendingCollectionType.keySet()){
                List<String> nT = pendingCollectionType.get(i);
                if(nT == null){
                    continue;
                }
                if(existing.containsKey(i) && existing.get(i) != null){
                    List<String> oT = existing.get(i);
                    l1.addAll(oT);
                    for(String tt : nT){
                        if(!l1.contains(tt)){
                            oT.add(tt);
                        }
                    }
                }else{
                    existing.put(i, nT);
                }
            }
            pendingCollectionType = existing;
        }
        Gson gson = new Gson();
        Type destinationType = new TypeToken<Map<Integer, List<String>>>(){}.getType();
        String gStr = gson.toJson(pendingCollectionType, destinationType);
        SharedPreferences.Editor edirot = sharedPreferences.edit();
        edirot.putString("PENDING_COLLECTION_TYPE_KEY", gStr);
        edirot.commit();
    }

    /**
     * With append true, pictures whose getKey is already in the stored list are skipped and the
     * rest are appended. With append false, the given list replaces the stored one.
     */
    private static void savePendingPictures(List<CBPicture> pictures, boolean append){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        List<CBPicture> copy = pictures;
        if(append){
            List<CBPicture> existing = loadPendingPictures();
            Set<String> keys = new HashSet<>();
            for(CBPicture p : existing){
                keys.add(p.getKey());
            }
            for(CBPicture p : pictures){
                if(!keys.contains(p.getKey())){
                    existing.add(p);
                }
            }
            copy = existing;
        }

        Gson gson = new Gson();
        Type destinationType = new TypeToken<List<CBPicture>>(){}.getType();
        String gStr = gson.toJson(copy, destinationType);
        SharedPreferences.Editor edirot = sharedPreferences.edit();
        edirot.putString("PENDING_PIC_KEY", gStr);
        edirot.commit();
    }

    public static boolean shouldShowFirstPop(String cName){
        SharedPreferences sharedPreferences = CBApp.appContext.getSharedPreferences("COLLECT_COLLECTION_SP_KEY", Context.MODE_PRIVATE);
        String key = "COLLECTION_FIREST_POP_KEY" + cName;
        return sharedPreferences.getBoolean(key, true);
    }


    /**
     * Versions are counted per picture. Example: first show version 5, three pictures, latest
     * version 6. immediateAvailable is 5 + 3 <= 6, which is false. The pictures get versions 5, 6
     * and 7; the first two go to readyPictures untagged, and the third is queued with
     * expectedVersion 7. All three keys are queued under version 8, so applyPendingPictures
     * releases the third at 7 and applyPendingTypes tags all three at 8.
     */
    public static void scheduleCollections(List<CollectionConfig> results){
        if(results == null){
            return;
        }
        int currentVersion = getLatestVersion();
        // pictures that can be shown now
        List<CBPicture> readyPictures = new ArrayList<>();
        // delayed pictures
        List<CBPicture> delayedPictures = new ArrayList<>();
        Map<Integer, List<String>> delayedTypes = new HashMap<>();

        for(CollectionConfig c : results){

            c.getType();
            // Configs of any other type, or without a picture list, are skipped; getType must not
            // return null here.
            if(!c.getType().equals("collect_collection")){
                continue;
            }
            if(c.getPictureList() == null){
                continue;
            }
            // skip collections that were already handled
            if(checkAndMarkSeen(c.getName())){
                continue;
            }
            c.getName();
            // to which version should this collection be inserted
            int currentCollectionVersion = c.getExpectedFirstShowVersion();
            c.setExpectedPicCount(c.getPictureList().size());

            // True only when the whole collection fits at or below the current version. In that
            // case every picture is tagged now and nothing is queued.
            boolean immediateAvailable = currentCollectionVersion + c.getPictureList().size() <= currentVersion;
            List<String> delayedTypeNames = new ArrayList<>();

            for(CBPicture p : c.getPictureList()){
                p.setToCollection(c.getName());
                p.setInfo1("collect_collection");
                p.setInfo2(c.getName());
                p.setVersion(currentCollectionVersion);
                // mark it as a collection picture
                p.setRes6(12l);
                if(currentCollectionVersion <= currentVersion){
                    if(immediateAvailable){
                        p.setType(p.getType() + "&collection");
                    }
                    readyPictures.add(p);
                }else{
                    p.expectedVersion = currentCollectionVersion;
                    delayedPictures.add(p);
                }
                if(!immediateAvailable){
                    delayedTypeNames.add(p.getKey());
                }
                currentCollectionVersion++;
            }
            // The queue key is the counter after the loop, one past the highest picture version.
            if(!immediateAvailable){
                delayedTypes.put(currentCollectionVersion, delayedTypeNames);
            }
        }
        // Ready pictures go to the repository. Delayed pictures and keys are merged into the
        // stored pending data.
        CBApp.instance.getRepository().updatePictures(false, readyPictures, CBApp.instance, false);
        delayedPictures.size();
        savePendingPictures(delayedPictures, true);
        savePendingTypes(delayedTypes, true);
    }
}
