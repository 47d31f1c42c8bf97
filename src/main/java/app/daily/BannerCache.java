/*
 * Turns stored banner entries into scroll items for the home carousel and publishes them.
 * buildScrollItems reads the banner list from the app's preference file and maps each entry by its
 * numeric type into a ScrollItem. Entries that fail their date or collection checks are dropped.
 * The resulting list is posted on the default EventBus and then handed to saveBanners, which
 * serializes it to a cache file on a background thread.
 */
package app.daily;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.ScrollItem;
import com.telsaren.colorbook.network.responsebean.BannerItem;
import com.telsaren.colorbook.release.R;

import app.analytics.CacheUtilsKt;
import app.collection.CollectionPrefs;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BannerCache{
    /**
     * Writes the list with Java serialization to the file "banner" inside the "banner" cache
     * directory, deleting any previous file first. The write runs on a new thread and the method
     * returns at once. I/O errors are only printed and never reach the caller.
     */
    private static void saveBanners(List<ScrollItem> banners){

        new Thread(()->{
            // Locking on the class serializes overlapping saves, so two threads never delete and
            // write the same file at once.
            synchronized(BannerCache.class){
                File bannerDir = new File(CacheUtilsKt.getCacheDirPath("banner"));
                // The result of mkdir is ignored; when the directory already exists the call just
                // returns false.
                bannerDir.mkdir();
                File bannerFile = new File(bannerDir, "banner");
                if(bannerFile.exists()){
                    bannerFile.delete();
                }
                ObjectOutputStream oos = null;
                try{
                    oos = new ObjectOutputStream(new FileOutputStream(bannerFile));
                    oos.writeObject(banners);
                }catch(IOException e){
                    e.printStackTrace();
                }finally{
                    try{
                        if(oos != null){
                            oos.close();
                        }
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread. Items keep the order in which loadBanners returned the entries.
     */
    public static void buildScrollItems(CBApp cbApp){
        SharedPreferences prefs = cbApp.getSharedPreferences(cbApp.getString(R.string.preference_file_key), 0);


        List<BannerItem> _typeBanners = UnionLoader.loadBanners(prefs);

        List<ScrollItem> items = new ArrayList<>();
        for(BannerItem bi : _typeBanners){
            // Type 0: payload1 holds a CBPicture as JSON; its file name becomes the key and its
            // two info fields become the titles.
            if(bi.type == 0){
                Type cbpicType = new TypeToken<CBPicture>(){
                }.getType();
                CBPicture proPic = new Gson().fromJson(bi.payload1, cbpicType);
                ScrollItem newItem = new ScrollItem();
                newItem.key = proPic.getFileName();
                newItem.bigTitle = proPic.getInfo1();
                newItem.smallTitle = proPic.getInfo2();
                items.add(newItem);
            }if(bi.type == 1){
                ScrollItem newItem = new ScrollItem();
                newItem.key = "TODAY";
                newItem.bigTitle = "Daily Color";
                newItem.smallTitle = "Color Daily Image";
                items.add(newItem);
            }if(bi.type == 2){
                // Type 2 is shown only strictly between the start and expire dates, each parsed as
                // local midnight of that day. An unparsable date prints the error and skips only
                // this entry.
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                try{
                    long start = df.parse(bi.startDate).getTime();
                    long finish = df.parse(bi.expireDate).getTime();
                    long now = System.currentTimeMillis();
                    if(now < finish && now > start){
                        ScrollItem newItem = new ScrollItem();
                        newItem.key = "TYPE";
                        newItem.bigTitle = bi.payload1;
                        newItem.smallTitle = bi.payload1;
                        newItem.navType = bi.navType;
                        items.add(newItem);
                    }
                }catch(ParseException ex){
                    ex.printStackTrace();
                }
            }if(bi.type == 3){
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                try{
                    // Type 3 leaves exp at 0 when expireDate is null or empty, so now < exp fails
                    // and such a banner is never added. Otherwise the collection named by payload1
                    // must also exist in the collection store.
                    long exp = 0L;
                    if(bi.expireDate != null && !bi.expireDate.equals("")){
                        exp = df.parse(bi.expireDate).getTime();
                    }
                    long now = System.currentTimeMillis();
                    if(now < exp && CollectionPrefs.getInstance().getStore().isCollectionExist(bi.payload1)){
                        ScrollItem newItem = new ScrollItem();
                        newItem.key = "COLLECTION";
                        newItem.bigTitle = bi.payload1;
                        newItem.smallTitle = bi.payload1;
                        newItem.navType = "COLLECTION";
                        items.add(newItem);
                    }
                }catch(ParseException ex){
                    ex.printStackTrace();
                }
            }
        }
        // Subscribers receive the list before the cache write starts.
        EventBus.getDefault().post(items);
        BannerCache.saveBanners(items);
    }

}
