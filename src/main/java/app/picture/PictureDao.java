/*
 * Declares the picture table's queries and adds merge logic that reconciles picture lists from the
 * server or from a collection payload with the stored rows. insertMissing, importCollection and
 * syncPictures find stored rows through findByFileName, which tries each prefixed path before the
 * bare name. Two paths skip that lookup: importCollection when DailyDateIndex is enabled, and
 * syncPictures when reset is requested. importCollection and syncPictures sort their input into
 * new rows and changed rows and write both lists at the end. syncPictures must insert new pictures
 * before it can read their ids back for the daily events it creates, while markPicked and
 * updateStates change state on rows that already exist.
 */
package app.picture;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import app.daily.DailyDateIndex;
import app.daily.PlayerHistorySync;
import app.fragments.DailyFragment2;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.network.responsebean.CollectionBean;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class PictureDao {
    public abstract int deletePicture(CBPicture picture);

    public abstract void updatePicture(CBPicture picture);

    public abstract void updatePictures(List<CBPicture> list);

    public abstract int countByName(String str);

    public abstract void saveMissingPicture(CBPicture picture);

    public abstract void insertPictures(List<CBPicture> list);

    public abstract LiveData observeRecent(int value);

    public abstract LiveData observeById(int value);

    public abstract LiveData observeFinished(int value);

    public abstract LiveData observeByStatus(int value);

    public abstract LiveData observeByCollection(int value);

    public abstract LiveData observeAllPictures();

    public abstract LiveData observeUnlocked(int value);

    public abstract LiveData observeFavorite(int value);

    public abstract LiveData observePicked(int value);

    public abstract LiveData observeLocked(int value);

    public abstract CBPicture getPictureByFileName(String str);

    public abstract List<CBPicture> getPicturesByNames(List<String> list);

    public abstract LiveData observePicturesByIds(List<String> list);

    public abstract LiveData observePictureByKey(String str);

    public abstract LiveData observePicturesByKeys(List<String> list);

    public abstract List<CBPicture> getPicturesByKey(String str);

    public abstract List<CBPicture> getPicturesByType(String str);

    public abstract List<CBPicture> getPicturesByTypeAndGame(String str, int value);

    public abstract List<CBPicture> getDailyPictures(int value);

    public abstract List<CBPicture> getPicturesByGame(int value);

    public abstract List<CBPicture> getPendingPictures();

    public abstract CBPicture getPictureByKey(String str);

    public abstract List<CBPicture> getAllPictures();

    public abstract List<CBPicture> getPickedPictures();

    public abstract LiveData observeDaily(int value);

    public abstract LiveData observeTotal();

    public abstract LiveData observeDailyState(String str, int value);

    public abstract LiveData observeKeyState(String str, int value);

    public abstract DataSource.Factory<Integer, CBPicture> pagedPicturesOrdered();

    public abstract DataSource.Factory<Integer, CBPicture> pagedLockedPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedAllKeys();

    public abstract DataSource.Factory<Integer, CBPicture> pagedArtPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedFacebookPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedPickedPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedUnpickedPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedUnfinishedPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedRecentPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedPicturesByType(String str);

    public abstract DataSource.Factory<Integer, CBPicture> pagedDailyPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedRecentlyPlayed();

    public abstract DataSource.Factory<Integer, CBPicture> pagedNewPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedFavoritePictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedFamousPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedTodayPictures();

    public abstract DataSource.Factory<Integer, CBPicture> pagedPicturesByName(String str);

    public abstract List<CBPicture> getPicturesPage(int limit, int offset);

    public abstract List<CBPicture> getPicturesInRange(int start, int end);

    public abstract DataSource.Factory<Integer, CBPicture> pagedHistory();

    public abstract DataSource.Factory<Integer, CBPicture> pagedUnpicked();

    public abstract DataSource.Factory<Integer, CBPicture> pagedDailyRange(int year, int month, int day);

    public abstract LiveData observeDailyRange(int year, int month, int day);

    public abstract CBPicture getPictureById(long id);

    public abstract int countAll();

    public abstract int countCollected(int value);

    public abstract LiveData observeCountByGame(int value);

    public abstract int countPicked();

    public abstract int countByFileName(String str);

    public abstract int countByKey(String str);

    public abstract int countByPattern(String str);

    public abstract LiveData observeNameState(String str, int value);

    public abstract LiveData observeCountByKey(String str, int value);

    public abstract LiveData observeByGameType(int value);

    public abstract LiveData observeAllCount();

    public abstract List<CBPicture> getAllFileNames();

    public abstract int deleteFromVersion(int value);

    public abstract void deletePicturesOfVersion(int version);

    /**
     * Tries each prefix in the order returned, building prefix + key + "/" + key; for key "cat"
     * and prefix "p/" the path is "p/cat/cat". The first hit wins. On a miss it makes one query
     * per prefix plus a last query for the bare key.
     */
    private CBPicture findByFileName(String key) {
        // 首先尝试带前缀的查询
        List<String> prefixes = CBPicture.getPossiblePrefixes(CBApp.appContext);
        for(String prefix : prefixes) {
            CBPicture pic = getPictureByFileName(prefix + key + "/" + key);
            if(pic != null) {
                return pic;
            }
        }
        // 最后尝试直接通过key查询
        return getPictureByFileName(key);
    }

    /**
     * Stores each picture that has no existing row, writing them one at a time rather than as a
     * batch.
     */
    public void insertMissing(List<CBPicture> pictures) {
        for (CBPicture pic : pictures) {
            // Only game types 0 to 5 inclusive are handled; anything else is skipped.
            if (pic.getPicGameType()<0|| pic.getPicGameType()>5)
                continue;
            CBPicture focus = findByFileName(pic.getFileName());
            // The type check runs only when no row was found, and getType() must be non-null at
            // that point. Pictures marked "abandon" are never inserted.
            if (focus == null&&  !pic.getType().contains("abandon")){
                saveMissingPicture(pic);
            }
        }
    }

    /**
     * Returns how many pictures were queued for insert plus how many for update. It also removes
     * configs from the bean's own collection list and rewrites fields on the bean's pictures.
     */
    public int importCollection(CollectionBean bean, Context context) {
        // 过滤无效数据
        Iterator<CollectionConfig> iterator = bean.getCollection().iterator();
        // Drops configs that have no picture list, in place, through the iterator so that removal
        // is legal during iteration.
        while (iterator.hasNext()) {
            CollectionConfig config = iterator.next();
            if (config.getPictureList() == null) {
                iterator.remove();
            }
        }
        // 初始化容器
        List<CBPicture> missing = new ArrayList<>();
        List<CBPicture> updates = new ArrayList<>();
        Set<String> processedKeys = new HashSet<>();
        for (CollectionConfig config : bean.getCollection()) {
            if (config.getPictureList() == null) continue;


            // Configs of type "collect_collection" are skipped whole; getType() must be non-null
            // for this equals call.
            if (config.getType().equals("collect_collection")) {
                continue;
            }
            String type = config.getName();
            // New pictures are numbered from one past the stored count for the pattern "%|name|%".
            // For example, a count of 4 gives res2 values 5, 6, 7 and so on.
            int pos = countByPattern("%|" + type + "|%")+1;
            int index = 0;
            for (CBPicture pic : config.getPictureList()) {

                // 避免重复处理
                String key = pic.getKey();
                // Deduplicates across every config, so a key listed in two collections is assigned
                // only to the first.
                if (processedKeys.contains(key)) continue;
                processedKeys.add(key);
                pic.setRandomMonth(-1);
                pic.setToCollection(config.getName());
                pic.setRes2(pos + index);
                // From here on the picture carries whatever getURLByName returns as its key.
                pic.setKey(CBPicture.getURLByName(key, context));
                if (DailyDateIndex.isEnabled()) {
                    if (DailyDateIndex.containsDateKey(key)) {
                        pic.setId(DailyDateIndex.getDateKey(key));
                        updates.add(pic);
                    } else {
                        missing.add(pic);
                    }
                    // On this path the position advances for every picture, whether it is queued
                    // for update or for insert.
                    index++;
                } else {
                    System.nanoTime();
                    CBPicture cbPicture = findByFileName(key );
                    System.nanoTime();

                    // An existing row is updated through the stored object, with only its
                    // collection name changed here; updateStates later writes only the fields it
                    // passes. The position is not advanced, so new pictures get consecutive res2
                    // values. For example, with pos 5 and A new, B existing, C new, A gets 5 and C
                    // gets 6.
                    if (cbPicture != null) {
                        cbPicture.setToCollection(config.getName());
                        updates.add(cbPicture);
                    } else {
                        missing.add(pic);
                        index++;
                    }
                }
            }

        }
        // 批量操作
        System.currentTimeMillis();

        // New rows go in before existing rows are updated; the DailyDateIndex cache is cleared
        // only after both writes.
        insertPictures(missing);  // 插入新数据

        updateStates(updates);    // 更新现有记录
        DailyDateIndex.clearCache();
        return missing.size() + updates.size();
    }

    public void syncPictures(boolean reset, List<CBPicture> list, CBApp context, boolean setRes6) {
        // Unsynced history is loaded before any picture is processed and saved only after the new
        // pictures are built, keeping the markRestored calls in between.
        PlayerHistorySync.loadUnsynced();
        if (reset) {
            // A reset inserts the whole list as given, with no game-type, abandon or version
            // checks.
            insertPictures(list);
        } else {
            // count feeds res6 and grows by 2 for each picture that reaches the end of the loop
            // body.
            int count = 0;
            ArrayList<CBPicture> toBeInserted = new ArrayList<>();
            ArrayList<CBPicture> oldToBeUpdated = new ArrayList<>();
            ArrayList<Event> eventsToInsert = new ArrayList<>();
            for (CBPicture pic : list) {
                // Pictures skipped here do not advance count.
                if (pic.getPicGameType()<0|| pic.getPicGameType()>5)
                    continue;
                CBPicture tmp = findByFileName(pic.getFileName());
                if (tmp != null) { //把服务器上过来的原元数据信息更新到数据库
                    // A stored picture that the server now marks "abandon" is deleted at once, not
                    // batched.
                    if (pic.getType().contains("abandon")){
                        deletePicture(tmp);
                    }else if (pic.getVersion() >= tmp.getVersion()) {//如果服务器上的版本是最新的，更新本地数据和索引
                        // The version is raised only for pictures in a collection or marked
                        // famous. Since the server version is at least the stored one here, max
                        // yields the server version.
                        if ((pic.getFirstCollection() != null && !pic.getFirstCollection().equals("")) || pic.isFamous())
                            tmp.setVersion(Math.max(pic.getVersion(), tmp.getVersion()));
                        tmp.setType(pic.getType());
                        tmp.setFamous(pic.isFamous());
                        if (setRes6)
                            tmp.setRes6(count);
                        // Every occurrence of "daily" in the copied type becomes "famous" when the
                        // picture is famous.
                        if (tmp.getType().contains("daily") && pic.isFamous()) {
                            tmp.setType(tmp.getType().replace("daily", "famous"));
                        }
                        oldToBeUpdated.add(tmp);
                    }
                } else if (!pic.getType().contains("abandon")){//插入新图
                    // A new picture keeps a non-zero res6 from the server; only 0 is replaced by
                    // the running count.
                    if (pic.getRes6() == 0) {
                        pic.setRes6(count);
                    }
                    PlayerHistorySync.markRestored(pic);
                    toBeInserted.add(pic);
                    if (pic.getType().contains("daily")) {
                        // The last "&"-separated segment of the type is read as a date in digit
                        // form.
                        String[] split = pic.getType().split("&");
                        String dateStr = split[split.length - 1];
                        // 检查每个字符是否是数字
                        boolean isNumeric = true;
                        for (char c : dateStr.toCharArray()) {
                            if (!Character.isDigit(c)) {
                                isNumeric = false;
                                break; // 如果找到任意一个非数字字符，就立即停止检查
                            }
                        }
                        // A non-numeric segment skips only the event and the count step; the
                        // picture has already been queued for insert.
                        if (!isNumeric)
                            continue;
                        // The first four digits give the year, the next two the month and the next
                        // two the day. The segment must hold at least eight digits. The month is
                        // shifted to zero-based, so "04" becomes 3.
                        int year = Integer.parseInt(dateStr.substring(0, 4));
                        int month = Integer.parseInt(dateStr.substring(4, 6)) - 1;
                        int day = Integer.parseInt(dateStr.substring(6, 8));
                        Event event = context.getEventRepository().findEvent(year, month, day);

                        // Called before the insert, so whatever this sets is stored with the new
                        // row.
                        pic.gotoDaily(year, month, day);

                        // When no event exists for that day, none is created; when one exists, it
                        // is linked by the picture's key.
                        if (event != null) {
                            event.picName = pic.getKey();
                            eventsToInsert.add(event);
                        }
                    }
                }
                // For example, three pictures in a row that all reach this line get count values
                // 0, 2 and 4.
                count += 2;
            }
            // 批量处理数据
            updatePictures(oldToBeUpdated);
            insertPictures(toBeInserted);
            for (Event event : eventsToInsert) {
                // Looks each event's stored name up again to copy the new row's id onto the event
                // before the events are inserted.
                CBPicture focus = getPictureByFileName(event.picName);
                event.setPicID(focus.getId());
            }
            PlayerHistorySync.saveUnsynced();
            context.getEventRepository().insertEvents(eventsToInsert);
        }
    }

    /**
     * Returns the keys that were not newly marked. That covers keys with no stored row and keys
     * whose row is already picked.
     */
    public List<String> markPicked(List<String> pickList, PlayerHistorySync.HistorySyncListener listener) {
        // An empty list still reports progress as 1 of 1, so a listener waiting for completion is
        // notified.
        if (pickList.isEmpty()) {
            listener.onCountChanged(1, 1);
            return new ArrayList<>();
        }
        List<String> not_found = new ArrayList<>();
        List<CBPicture> toBeUpdated = new ArrayList<>();
        int count = 0;
        long recentPlayedTime = 0;
        for (String key : pickList) {
            CBPicture pic = findByFileName(key);
            // An already-picked row is counted with the not-found keys and is not written again.
            if (pic != null && !pic.isPicked()) {
                pic.removeAds();

                pic.setFinished(true);
                pic.setPicked(true);
                // Each newly picked row gets a lower modifyTime, -1, -2, -3 and so on. A
                // descending sort on modifyTime therefore keeps the order of pickList.
                recentPlayedTime -= 1L;
                pic.setModifyTime(recentPlayedTime);
                toBeUpdated.add(pic);
                // Records the file name in a static collection shared with DailyFragment2.
                DailyFragment2.changedFileNames.add(pic.getFileName());
            } else {
                not_found.add(key);
            }
            count++;
            // Progress is reported after every key, as (1, n) up to (n, n).
            listener.onCountChanged(count, pickList.size());
        }
        // All changed rows are written in one call after the loop.
        updatePictures(toBeUpdated);
        return not_found;
    }

    /**
     * Implemented by the concrete DAO; it writes the given state fields to the row with this id.
     */
    protected abstract void updatePictureState(long id, boolean locked, String res4, int res2, int randomMonth, String key);

    /**
     * Issues one updatePictureState call per picture and persists only the id-keyed fields passed
     * to it: locked, res4, res2, randomMonth and key.
     */
    public void updateStates(List<CBPicture> pictures) {
        for (CBPicture pic : pictures) {
            updatePictureState(pic.getId(), pic.isLocked(), pic.getRes4(),
                    pic.getRes2(), pic.getRandomMonth(), pic.getKey());
        }
    }
}
