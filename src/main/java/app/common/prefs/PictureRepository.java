package app.common.prefs;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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

/**
 * Singleton facade over the picture, event, achievement and news DAOs. Most category queries have
 * a Fallback twin, chosen by HotUpdatePrefs.isFeatureEnabled() at call time.
 */
public class PictureRepository {
    private static PictureRepository instance;
    private final CBDatabase database;
    private MutableLiveData isLoading = new MutableLiveData(false);

    private PictureRepository(CBDatabase cBDatabase) {
        this.database = cBDatabase;
    }

    private o3.d_2.a_2 getMineProPictures() {
        return this.database.getPictureDao().getMineProFactory();
    }

    private LiveData getCollectionPictures(int i) {
        return this.database.getPictureDao().getAllPageLive(i);
    }

    /**
     * Reads one name per line from the "best"/"p" cache file. On any IOException, including a
     * missing file, it returns the names read so far, possibly none.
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
     * Only the database passed on the first call is used; later arguments are ignored.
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

    private o3.d_2.a_2 getAllPictures() {
        return this.database.getPictureDao().getAllFactory();
    }

    private o3.d_2.a_2 getMinePictures() {
        return this.database.getPictureDao().getMineFactory();
    }

    /**
     * Exact names are checked in order, and a null str throws. The two mine types ignore the
     * feature flag. Every other name falls through to a lower-cased substring pattern.
     */
    public o3.d_2.a_2 getPicturesByCategory(String str) {
        if (str.equals("All") || str.equals("New")) {
            return HotUpdatePrefs.isFeatureEnabled() ? getAllPictures() : this.database.getPictureDao().getAllFactoryFallback();
        }
        if (str.equals("Bonus")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getBonusFactory() : this.database.getPictureDao().getBonusFactoryFallback();
        }
        if (str.equals("Special")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getSpecialFactory() : this.database.getPictureDao().getSpecialFactoryFallback();
        }
        if (str.equals("type_mine")) {
            return getMinePictures();
        }
        if (str.equals("type_mine_pro")) {
            return getMineProPictures();
        }
        if (str.equals("Popular")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getPopularFactory() : this.database.getPictureDao().getPopularFactoryFallback();
        }
        if (str.equals("Oil Painting")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getOilPaintingFactory() : this.database.getPictureDao().getOilPaintingFactoryFallback();
        }
        // Rewritten rather than returned here, so Editor's Choice reaches the generic pattern as
        // "%edchoice%".
        if (str.equals("Editor's Choice")) {
            str = "edchoice";
        }
        if (str.equals("art") || str.equals("Art")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getArtFactory() : this.database.getPictureDao().getArtFactoryFallback();
        }
        if (str.equals("sports") || str.equals("Sports")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getSportsFactory() : this.database.getPictureDao().getSportsFactoryFallback();
        }
        // The pattern is wrapped first, then lower-cased: "Animals" becomes "%animals%".
        String lowerCase = ("%" + str + "%").toLowerCase();
        return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getCategoryFactory(lowerCase) : this.database.getPictureDao().getCategoryFactoryFallback(lowerCase);
    }

    public CBPicture findPictureByName(String str) {
        String keyByName = CBPicture.getKeyByName(str, CBApp.appContext);
        return this.database.getPictureDao().findByKey(keyByName);
    }

    public CBPicture findPictureByPath(String str) {
        // Each known prefix P is tried as P + name + "/" + name, and the first hit wins. Only when
        // none matches is the bare str tried.
        for (String str2 : CBPicture.getPossiblePrefixes(CBApp.appContext)) {
            StringBuilder sb = new StringBuilder();
            sb.append(str2);
            sb.append(str);
            sb.append("/");
            sb.append(str);
            CBPicture picture = this.database.getPictureDao().findByPath(sb.toString());
            if (picture != null) {
                return picture;
            }
        }
        return this.database.getPictureDao().findByPath(str);
    }

    public CBPicture findPictureById(long j) {
        return this.database.getPictureDao().findById(j);
    }

    public CBPicture findPictureByKey(String str) {
        return this.database.getPictureDao().findByKey(str);
    }

    /**
     * Only the two mine types have real lists. Any other value gets a LiveData holding an empty
     * list that never updates.
     */
    public LiveData getMineLiveList(String str) {
        if (str.equals("type_mine")) {
            return this.database.getPictureDao().getMineLive();
        }
        if (str.equals("type_mine_pro")) {
            return this.database.getPictureDao().getMineProLive();
        }
        return new MutableLiveData(new ArrayList());
    }

    public void clearNewFlags(List list) {
        this.database.getPictureDao().clearNewFlags(list);
    }

    public void updatePictureStates(boolean z, List list, CBApp cBApp, boolean z2) {
        this.database.getPictureDao().updateStates(z, list, cBApp, z2);
    }

    public boolean hasPicture(String str) {
        return this.database.getPictureDao().findByKey("%" + str) != null;
    }

    public List queryPicturesByTags(List list, PlayerHistorySync.HistorySyncListener historySyncListener) {
        return this.database.getPictureDao().queryByTags(list, historySyncListener);
    }

    public List getDownloadedPictures() {
        return this.database.getPictureDao().getDownloaded();
    }

    public int saveCollection(CollectionBean collectionBean, Context context) {
        return this.database.getPictureDao().saveCollection(collectionBean, context);
    }

    public void insertEvent(Event event) {
        this.database.getEventDao().insert(event);
    }

    public void insertEvents(List list) {
        this.database.getEventDao().insertAll(list);
    }

    public void updatePicture(CBPicture cBPicture) {
        this.database.getPictureDao().update(cBPicture);
    }

    public void updatePictureList(List list) {
        this.database.getPictureDao().updateAll(list);
    }

    /**
     * The row is written first and always. Collection bookkeeping happens only when
     * CBApp.collectionsEnabled is set, and pictureChanged is notified only when z is also true.
     */
    public void updatePictureAndNotify(CBPicture cBPicture, boolean z) {
        updatePicture(cBPicture);
        if (CBApp.collectionsEnabled) {
            CollectionPrefs.getInstance().addRecentCollections(cBPicture.getRes4());
            CollectionFragment.pendingKeysLiveData.o(cBPicture.getRes4());
            if (z) {
                AppEvents.pictureChanged.o(cBPicture);
            }
        }
    }

    public void insertPicture(CBPicture cBPicture) {
        this.database.getPictureDao().insert(cBPicture);
    }

    public LiveData getEventLive() {
        return this.database.getAchievementDao().getAllLive();
    }

    public o3.d_2.a_2 getEventPicturesLive() {
        return this.database.getAchievementDao().getAllFactory();
    }

    public List getAllPictureList() {
        return this.database.getPictureDao().getAll();
    }

    public o3.d_2.a_2 getEventSummaries() {
        return this.database.getNewsDao().getAllFactory();
    }

    public LiveData getRecommendedLive() {
        List list = readBestPictureNames();
        for (String name : (List<String>) list) {
        }
        // The same name list feeds either query variant.
        if (HotUpdatePrefs.isFeatureEnabled()) {
            return this.database.getPictureDao().getBestLive(list);
        }
        return this.database.getPictureDao().getBestLiveFallback(list);
    }

    public String getCollectionProgress(String str) {
        // The "|" delimiters make a tag match only as a whole delimited entry: "cat" gives
        // "%|cat|%", which does not match "|cats|". The result reads "finished/total", for example
        // "3/10".
        String str2 = "%|" + str + "|%";
        int total = this.database.getPictureDao().countTotalByTag(str2);
        return this.database.getPictureDao().countFinishedByTag(str2) + "/" + total;
    }

    public int countPictures(String str) {
        return this.database.getPictureDao().countByTag("%|" + str + "|%");
    }

    public List getPicturesByTag(String str) {
        return this.database.getPictureDao().getByTag("%|" + str + "|%");
    }

    public List getPictureIds() {
        return this.database.getPictureDao().getIds();
    }

    public Event findEvent(int i, int i2, int i3) {
        return this.database.getEventDao().find(i, i2, i3);
    }

    public LiveData getEventPictures(int i, int i2) {
        return this.database.getEventDao().getLive(i, i2);
    }

    public int countAll() {
        return this.database.getPictureDao().countAll();
    }

    public int countOthers() {
        return this.database.getPictureDao().countOthers();
    }

    public LiveData getRandomPictures() {
        return new o3.e_2(this.database.getPictureDao().getRandomFactory(), 30).a();
    }

    public LiveData getPicturesByTagLive(String str) {
        return this.database.getPictureDao().getByTagLive("%|" + str + "|%");
    }

    public LiveData getPicturesLive(int i, int i2, int i3) {
        return this.database.getPictureDao().getPicturesLive(i, i2, i3);
    }

    /**
     * Both branches return a new ArrayList that the caller may modify.
     */
    public List getPicturesPaged(int i, int i2) {
        int count = this.database.getPictureDao().countForPage(i2);
        ArrayList arrayList = new ArrayList();
        if (count < i) {
            arrayList.addAll(this.database.getPictureDao().getPageFromStart(i, i2));
            return arrayList;
        }
        arrayList.addAll(this.database.getPictureDao().getPage(i, i2));
        return arrayList;
    }

    public LiveData getRecentPictures() {
        return this.database.getPictureDao().getRecentLive();
    }

    /**
     * Paged counterpart of getPicturesByCategory. Editor's Choice has its own query here. Bonus
     * and Popular have no branch, so they reach the generic pattern, e.g. "%bonus%".
     */
    public LiveData getPicturesByCategoryPage(String str, int i) {
        String str2;
        if (str.equals("Editor's Choice")) {
            str2 = ("%" + "edchoice" + "%").toLowerCase();
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getEditorsChoicePageLive(str2, i) : this.database.getPictureDao().getEditorsChoicePageLiveFallback(str2, i);
        }
        if (str.equals("All") || str.equals("New")) {
            return HotUpdatePrefs.isFeatureEnabled() ? getCollectionPictures(i) : this.database.getPictureDao().getAllPageLiveFallback(i);
        }
        if (str.equals("type_mine")) {
            return this.database.getPictureDao().getMinePageLive(i);
        }
        if (str.equals("type_mine_pro")) {
            return this.database.getPictureDao().getMineProPageLive(i);
        }
        if (str.equals("Special")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getSpecialPageLive(i) : this.database.getPictureDao().getSpecialPageLiveFallback(i);
        }
        if (str.equals("Oil Painting")) {
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getOilPaintingPageLive(i) : this.database.getPictureDao().getOilPaintingPageLiveFallback(i);
        }
        if (!str.equals("art") && !str.equals("Art")) {
            if (!str.equals("sports") && !str.equals("Sports")) {
                // Wrapped, then lower-cased: "Sports Cars" becomes "%sports cars%".
                str2 = ("%" + str + "%").toLowerCase();
                return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getCategoryPageLive(str2, i) : this.database.getPictureDao().getCategoryPageLiveFallback(str2, i);
            }
            return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getSportsPageLive(i) : this.database.getPictureDao().getSportsPageLiveFallback(i);
        }
        return HotUpdatePrefs.isFeatureEnabled() ? this.database.getPictureDao().getArtPageLive(i) : this.database.getPictureDao().getArtPageLiveFallback(i);
    }

    public o3.d_2.a_2 getPicturesPageLive(int i, int i2, int i3) {
        return this.database.getPictureDao().getPicturesFactory(i, i2, i3);
    }
}
