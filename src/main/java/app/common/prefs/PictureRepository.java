/*
 * Single access point to the app database for picture, event, achievement and news data; most
 * methods forward to one DAO call. getPicturesByCategory and getPicturesByCategoryPage map
 * category names to DAO queries, letting HotUpdatePrefs.isFeatureEnabled pick one of two queries
 * for most categories; names that match no fixed category become lowercase % patterns. Tag lookups
 * wrap a tag as %|tag|%, which matches it between pipe separators inside a stored field. The
 * instance is created once and keeps the first database it was given.
 */
package app.common.prefs;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;

import app.daily.PlayerHistorySync;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.network.responsebean.CollectionBean;

import app.events.AppEvents;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.CacheUtilsKt;
import app.collection.CollectionPrefs;
import app.fragments.CollectionFragment;

public class PictureRepository {
    private static PictureRepository instance;
    /**
     * Every query goes through this one database handle, fixed at construction.
     */
    private final CBDatabase database;
    private MutableLiveData isLoading = new MutableLiveData(false);

    private PictureRepository(CBDatabase cBDatabase) {
        this.database = cBDatabase;
    }

    /**
     * Private helper used by getPicturesByCategory for type_mine_pro.
     */
    private DataSource.Factory getMineProPictures() {
        return this.database.getPictureDao().pagedUnpicked();
    }

    private LiveData getCollectionPictures(int i) {
        return this.database.getPictureDao().observeUnlocked(i);
    }

    /**
     * Reads one name per line from the cached best-pictures file. A missing or unreadable file is
     * logged and yields whatever was read before the failure, often an empty list, but never null.
     */
    public static List readBestPictureNames() {
        ArrayList arrayList = new ArrayList();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(CacheUtilsKt.getCacheFile("best", "p")));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    arrayList.add(readLine);
                } else {
                    bufferedReader.close();
                    return arrayList;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    /**
     * Double-checked creation: later calls ignore their argument and return the first instance.
     */
    public static PictureRepository getInstance(CBDatabase cBDatabase) {
        if (instance == null) {
            synchronized (PictureRepository.class) {
                if (instance == null) {
                    instance = new PictureRepository(cBDatabase);
                }
            }
        }
        return instance;
    }

    private DataSource.Factory getAllPictures() {
        return this.database.getPictureDao().pagedRecentlyPlayed();
    }

    private DataSource.Factory getMinePictures() {
        return this.database.getPictureDao().pagedHistory();
    }

    public DataSource.Factory getPicturesByCategory(String str) {
        // Checks run in this order and the first match wins; a null str throws from equals.
        // Matching is exact apart from the listed case pairs, so art and Art match but ART falls
        // through to the pattern %art%.
        if (str.equals("All") || str.equals("New")) {
            return HotUpdatePrefs.isFeatureEnabled() ? getAllPictures() : this.database.getPictureDao().pagedUnfinishedPictures();
        }
        if (str.equals("Bonus")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedFacebookPictures() : this.database.getPictureDao().pagedLockedPictures();
        }
        if (str.equals("Special")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedRecentPictures() : this.database.getPictureDao().pagedFavoritePictures();
        }
        if (str.equals("type_mine")) {
            return getMinePictures();
        }
        if (str.equals("type_mine_pro")) {
            return getMineProPictures();
        }
        if (str.equals("Popular")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedFamousPictures() : this.database.getPictureDao().pagedDailyPictures();
        }
        if (str.equals("Oil Painting")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedPickedPictures() : this.database.getPictureDao().pagedTodayPictures();
        }
        if (str.equals("Editor's Choice")) {
            // Editor's Choice is only renamed here; it matches none of the later fixed names, so
            // it ends up as the pattern %edchoice%.
            str = "edchoice";
        }
        if (str.equals("art") || str.equals("Art")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedArtPictures() : this.database.getPictureDao().pagedNewPictures();
        }
        if (str.equals("sports") || str.equals("Sports")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedUnpickedPictures() : this.database.getPictureDao().pagedPicturesOrdered();
        }
        // Example: Animals becomes %animals%, then matched by type or by name depending on the
        // flag.
        String lowerCase = ("%" + str + "%").toLowerCase();
        return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().pagedPicturesByType(lowerCase) : this.database.getPictureDao().pagedPicturesByName(lowerCase);
    }

    public CBPicture findPictureByName(String str) {
        // Converts the display name to its stored key before the lookup.
        String keyByName = CBPicture.getKeyByName(str, CBApp.appContext);
        return this.database.getPictureDao().getPictureByKey(keyByName);
    }

    public CBPicture getPicture(String str) {
        // Each known prefix is joined with name/name, so prefix P and name cat give Pcat/cat. The
        // first hit is returned.
        for (String str2 : CBPicture.getPossiblePrefixes(CBApp.appContext)) {
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(str);
            sb.append("/");
            sb.append(str);
            CBPicture picture = this.database.getPictureDao().getPictureByFileName(sb.toString());
            if (picture != null) {
                return picture;
            }
        }
        // Falls back to the bare string, which covers a name already given as a full file name.
        return this.database.getPictureDao().getPictureByFileName(str);
    }

    public CBPicture getPictureById(long j) {
        return this.database.getPictureDao().getPictureById(j);
    }

    public CBPicture findPictureByKey(String str) {
        return this.database.getPictureDao().getPictureByKey(str);
    }

    public LiveData getMineLiveList(String str) {
        if (str.equals("type_mine")) {
            return this.database.getPictureDao().observeAllCount();
        }
        if (str.equals("type_mine_pro")) {
            return this.database.getPictureDao().observeTotal();
        }
        // Any other type gets a LiveData holding an empty list that never changes.
        return new MutableLiveData(new ArrayList());
    }

    public void clearNewFlags(List list) {
        this.database.getPictureDao().updateStates(list);
    }

    public void updatePictures(boolean z, List list, CBApp cBApp, boolean z2) {
        this.database.getPictureDao().syncPictures(z, list, cBApp, z2);
    }

    public boolean hasPicture(String str) {
        // Unlike findPictureByKey, the key is passed with a leading %.
        return this.database.getPictureDao().getPictureByKey("%" + str) != null;
    }

    public List queryPicturesByTags(List list, PlayerHistorySync.HistorySyncListener historySyncListener) {
        return this.database.getPictureDao().markPicked(list, historySyncListener);
    }

    public List<CBPicture> getDownloadedPictures() {
        return this.database.getPictureDao().getPickedPictures();
    }

    public int saveCollection(CollectionBean collectionBean, Context context) {
        return this.database.getPictureDao().importCollection(collectionBean, context);
    }

    public void insertEvent(Event event) {
        this.database.getEventDao().insertEvent(event);
    }

    public void insertEvents(List list) {
        this.database.getEventDao().insertEvents(list);
    }

    public void updatePicture(CBPicture cBPicture) {
        this.database.getPictureDao().updatePicture(cBPicture);
    }

    public void updatePictureList(List list) {
        this.database.getPictureDao().updatePictures(list);
    }

    public void updatePicture(CBPicture cBPicture, boolean z) {
        // The row is written first, whatever the flags. Collection bookkeeping follows only when
        // collections are enabled, and the change event only when z is also true. postValue lets
        // this run off the main thread.
        updatePicture(cBPicture);
        if (CBApp.collectionsEnabled) {
            CollectionPrefs.getInstance().addRecentCollections(cBPicture.getRes4());
            CollectionFragment.pendingKeysLiveData.postValue(cBPicture.getRes4());
            if (z) {
                AppEvents.pictureChanged.postValue(cBPicture);
            }
        }
    }

    public void insertPictures(List list) {
        this.database.getPictureDao().insertPictures(list);
    }

    public int getMaxVersion() {
        return this.database.getPictureDao().countPicked();
    }

    public List<CBPicture> getGroupChildren(String str) {
        // Matches the string anywhere in the key; for example, cat gives %cat%.
        return this.database.getPictureDao().getPicturesByKey("%" + str + "%");
    }

    public void insertPicture(CBPicture cBPicture) {
        this.database.getPictureDao().saveMissingPicture(cBPicture);
    }

    public LiveData getEventLive() {
        return this.database.getAchievementDao().observeAll();
    }

    public DataSource.Factory getEventPicturesLive() {
        return this.database.getAchievementDao().getPagedAll();
    }

    public List<CBPicture> getAllPictureList() {
        return this.database.getPictureDao().getAllPictures();
    }

    public DataSource.Factory getEventSummaries() {
        return this.database.getNewsDao().getAllFactory();
    }

    public LiveData getRecommendedLive() {
        List list = readBestPictureNames();
        for (String name : (List<String>) list) {
        }
        // The best-picture names are passed as ids when the flag is on, and as keys otherwise.
        if (HotUpdatePrefs.isFeatureEnabled()) {
            return this.database.getPictureDao().observePicturesByIds(list);
        }
        return this.database.getPictureDao().observePicturesByKeys(list);
    }

    public String getCollectionProgress(String str) {
        // Example: tag flowers gives %|flowers|%; counts of 3 from countByFileName and 10 from
        // countByKey return "3/10".
        String str2 = "%|" + str + "|%";
        int total = this.database.getPictureDao().countByKey(str2);
        return this.database.getPictureDao().countByFileName(str2) + "/" + total;
    }

    public int countPictures(String str) {
        // Uses the same %|tag|% pattern as getPicturesByTag, but counts rows instead of listing
        // them.
        return this.database.getPictureDao().countByName("%|" + str + "|%");
    }

    public List<CBPicture> getPicturesByTag(String str) {
        return this.database.getPictureDao().getPicturesByType("%|" + str + "|%");
    }

    public List<CBPicture> getPictureIds() {
        return this.database.getPictureDao().getAllFileNames();
    }

    public Event findEvent(int i, int i2, int i3) {
        return this.database.getEventDao().getEvent(i, i2, i3);
    }

    public LiveData getEventPictures(int i, int i2) {
        return this.database.getEventDao().observeEventsByMonth(i, i2);
    }

    public int countAll() {
        return this.database.getPictureDao().countAll();
    }

    public int countOthers() {
        return this.database.getPictureDao().countAll();
    }

    public LiveData getRandomPictures() {
        // The paged list is built with a page size of 30.
        return new LivePagedListBuilder(this.database.getPictureDao().pagedAllKeys(), 30).build();
    }

    public LiveData getPicturesByTagLive(String str) {
        // Live form of getPicturesByTag, with the same %|tag|% pattern.
        return this.database.getPictureDao().observePictureByKey("%|" + str + "|%");
    }

    public LiveData getPicturesLive(int i, int i2, int i3) {
        // The three integers are passed unchanged; getPicturesPageLive takes the same arguments
        // and returns a paged factory instead.
        return this.database.getPictureDao().observeDailyRange(i, i2, i3);
    }

    public List<CBPicture> getRandomPictures(int i, int i2) {
        // The query depends on the count countCollected reports for i2: below i uses
        // getPicturesInRange, otherwise getPicturesPage. For example, i of 20 with 12 collected
        // takes the range query. The result is a fresh ArrayList.
        int count = this.database.getPictureDao().countCollected(i2);
        ArrayList arrayList = new ArrayList();
        if (count < i) {
            arrayList.addAll(this.database.getPictureDao().getPicturesInRange(i, i2));
            return arrayList;
        }
        arrayList.addAll(this.database.getPictureDao().getPicturesPage(i, i2));
        return arrayList;
    }

    public LiveData getRecentPictures() {
        return this.database.getPictureDao().observeAllPictures();
    }

    /**
     * Mirrors getPicturesByCategory for live queries, passing i to each one. There is no Bonus or
     * Popular case, so those names reach the pattern branch; for example, Popular becomes
     * %popular%.
     */
    public LiveData getPicturesByCategoryPage(String str, int i) {
        String str2;
        if (str.equals("Editor's Choice")) {
            // Editor's Choice is handled first here and always becomes %edchoice%.
            str2 = ("%" + "edchoice" + "%").toLowerCase();
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().observeKeyState(str2, i) : this.database.getPictureDao().observeNameState(str2, i);
        }
        if (str.equals("All") || str.equals("New")) {
            return HotUpdatePrefs.isFeatureEnabled() ? getCollectionPictures(i) : this.database.getPictureDao().observeLocked(i);
        }
        if (str.equals("type_mine")) {
            return this.database.getPictureDao().observeByCollection(i);
        }
        if (str.equals("type_mine_pro")) {
            return this.database.getPictureDao().observeById(i);
        }
        if (str.equals("Special")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().observeCountByGame(i) : this.database.getPictureDao().observeFinished(i);
        }
        if (str.equals("Oil Painting")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().observeFavorite(i) : this.database.getPictureDao().observeByStatus(i);
        }
        // The art and sports checks are nested negations: art or Art reaches the last return,
        // sports or Sports the one inside, and anything else the pattern query.
        if (!str.equals("art") && !str.equals("Art")) {
            if (!str.equals("sports") && !str.equals("Sports")) {
                str2 = ("%" + str + "%").toLowerCase();
                return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().observeCountByKey(str2, i) : this.database.getPictureDao().observeDailyState(str2, i);
            }
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().observeRecent(i) : this.database.getPictureDao().observeByGameType(i);
        }
        return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().observeDaily(i) : this.database.getPictureDao().observePicked(i);
    }

    public DataSource.Factory getPicturesPageLive(int i, int i2, int i3) {
        return this.database.getPictureDao().pagedDailyRange(i, i2, i3);
    }
}
