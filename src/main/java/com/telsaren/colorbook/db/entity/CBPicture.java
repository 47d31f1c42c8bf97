/*
 * Holds one coloring picture: its key path, an "&"-joined type string of tags, a version, a game
 * type code, several state flags and spare res and info slots. Static helpers build download and
 * thumbnail URLs from a file name. getFileName and getFirstCollection derive values from key and
 * res4. Daily and editor's-choice membership is kept as prefixes on the type string; gotoDaily and
 * gotoEditorChoice add them and cancelDaily removes the daily one. toPaintEntity copies the state
 * into an analytics PaintInfo and compares version with a remote version to flag fresh pictures.
 */
package com.telsaren.colorbook.db.entity;

import android.content.Context;

import com.telsaren.colorbook.release.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.PaintInfo;

import app.abtest.AbTestConfig;

public class CBPicture implements Serializable,Cloneable{
    /**
     * Shared by all instances and filled once, on the first getPossiblePrefixes call; later calls
     * return the same list whatever Context they pass.
     */
    private static List<String> tmpList;
    private long id;
    private int version;
    private String key;
    private String type;
    private int total = 10;
    private int remain = 9;
    private int randomMonth = -1;
    private boolean isTop;
    private boolean isPopular = false;
    private String mD5;
    private long modifyTime;
    private boolean isFamous;
    public Event event;
    private boolean finished;
    private boolean finishedOnce;
    private boolean picked;
    /**
     * Code values used here: 3 makes getPaintType return "ordinary", 5 marks an ad picture, and
     * removeAds turns 2 into 1 and 5 into 4.
     */
    private int picGameType = 0;
    public boolean shouldShowNext = true;
    /**
     * 图案是否锁住
     */
    public boolean challengeLock = false;
    public String rawKey = "";
    public int expectedVersion = 0;

    private int res1 = 0;
    private int res2;
    private String res3;
    /*用来放图集名的东西, 以 "&" 分隔, 每个名字用 "|" 包住*/
    private String res4;

    /**
     * Zero or less means not liked; setLike writes either the current time in milliseconds or 0.
     */
    private long res5;
    private long res6;

    private String info1;

    private String info2;
    private boolean locked;
    /**
     * Filled lazily by getFileName and returned as-is on later calls.
     */
    String fileName;
    public CBPicture(int version, String key, String type) {
        this.version = version;
        this.key = key;
        this.type = type;
        finished = false;
        picked = false;
    }
    /**
     * Placeholder instance; isDummy recognises it by the "DUMMY" key.
     */
    public CBPicture() {
        this.key = "DUMMY";
        this.type = "FAKE";
    }
    public static String getFinishBigPicURLByName(String s, Context context) {
        StringBuffer buffer = new StringBuffer();
        // Keeps only the part of the name before its first dot and appends "t1.jpg", so "rose.png"
        // becomes the base plus "roset1.jpg".
        return buffer.append("http://cdn.example/color_book/ft/").append(s.split("[.]")[0]).append("t1.jpg").toString();
    }

    public static String getFinishURLByName(String s, Context context) {
        StringBuffer buffer = new StringBuffer();
        // Same as getFinishBigPicURLByName but with the "t2.jpg" suffix: "rose.png" ends in
        // "roset2.jpg".
        return buffer.append("http://cdn.example/color_book/ft/").append(s.split("[.]")[0]).append("t2.jpg").toString();
    }

    public static String getKeyByName(String sKey, Context context) {
        return "%"+sKey;
    }

    public static List<String> getPossiblePrefixes(Context context) {
        if (tmpList == null) {
            tmpList = new ArrayList<String>();
            tmpList.add(context.getString(R.string.url_prefix));
            tmpList.add(context.getString(R.string.url_prefix_b));
        }
        return tmpList;
    }

    public static String getURLByName(String sKey, Context context) {
        StringBuffer buffer = new StringBuffer();
        String urlPrefix = AbTestConfig.getInstance().getUrlPrefix();
        // Builds prefix + name-before-first-dot + "/" + full name, so "rose.png" becomes the
        // prefix followed by "rose/rose.png".
        return buffer.append(urlPrefix).append(sKey.split("[.]")[0]).append("/").append(sKey).toString();
    }


    public void cancelDaily() {
        if (this.getType().contains("daily&")) {
            // String.replace removes every "daily&" occurrence; a type ending in "daily" with no
            // "&" after it keeps that tag.
            this.type = this.type.replace("daily&", "");
        }
    }


    public String getFileName() {
        if (fileName != null) {
            return fileName;
        }
        // Takes the last "/" segment and cuts it at its first dot: "pics/abc/rose.v2.png" gives
        // "rose".
        String[] fileArray = this.key.split("/");
        fileName =  fileArray[fileArray.length - 1].split("[.]")[0];
        return fileName;
    }

    public String getFirstCollection() {
        // Null or empty res4 is returned unchanged; otherwise the pipes are stripped and the first
        // "&" part is taken, so "|A|&|B|" gives "A".
        if (this.res4 == null || this.res4.equals("")){
            return this.res4;
        }
        return this.res4.replace("|","").split("&")[0];
    }

    public long getId() {
        return this.id;
    }

    public String getInfo1() {
        return this.info1;
    }

    public String getInfo2() {
        return this.info2;
    }

    public String getKey() {
        return this.key;
    }

    public String getMD5() {
        return mD5;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getPaintType() {
        // Order matters: game type 3 wins over the key contents, and "DSP" is tested before "oil".
        if (this.picGameType == 3) {
            return "ordinary";
        } else if (this.key.contains("DSP")) {
            return "dynamic";
        } else if (this.key.contains("oil")) {
            return "oil";
        }
        return "special";
    }
    
    public int getPicGameType() {
        return this.picGameType;
    }

    public List<String> getPureTypes() {
        String[] typeArray = this.type.split("&");
        List<String> list = new ArrayList<>();
        for (String type : typeArray) {
            // Scans each "&" segment from its end and cuts off trailing characters below 'a'
            // (digits, capitals, punctuation); "daily&flower3" gives ["daily", "flower"], and a
            // segment with no character at or above 'a', such as "12", is dropped.
            for (int i = type.length() - 1; i >= 0; i--) {
                if (type.charAt(i) >= 'a') {
                    list.add(type.substring(0, i + 1));
                    break;
                }
            }
        }

        return list;
    }

    public int getRandomMonth() {
        return this.randomMonth;
    }

    public int getRemain() {
        return this.remain;
    }

    public int getRes1() {
        return this.res1;
    }

    public int getRes2() {
        return this.res2;
    }

    public String getRes3() {
        return this.res3;
    }

    public String getRes4() {
        return this.res4;
    }

    public long getRes5() {
        return this.res5;
    }

    public long getRes6() {
        return this.res6;
    }

    public int getTotal() {
        return this.total;
    }

    public String getType() {
        return this.type;
    }

    public int getVersion() {
        return this.version;
    }

    public void gotoDaily() {
        // Substring test, so any type already containing "daily" anywhere is left unchanged and
        // the prefix is never doubled.
        if (!this.getType().contains("daily")) {
            this.setType("daily&" + this.getType());
        }
    }

    public void gotoEditorChoice() {
        // Same guard as gotoDaily, for the "edchoice" tag.
        if (!this.getType().contains("edchoice")) {
            this.setType("edchoice&" + this.getType());
        }
    }

    public boolean isAd() {
        return this.picGameType == 5;
    }

    public boolean isDummy() {
        return this.getKey().equals("DUMMY");
    }

    public boolean isFamous() {
        return this.isFamous;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isFinishedOnce() {
        return this.finishedOnce;
    }

    /**
     * res5 存的是喜欢这个图的时间
     * @return
     */
    public boolean isLiked() {
        return this.res5 > 0;
    }

    public boolean isLocked() {
        return this.locked;
    }
    
    public boolean isPicked() {
        return this.picked;
    }
    public boolean isPopular() {
        return this.isPopular;
    }
    
    public boolean isTop() {
        return this.isTop;
    }

    public void removeAds() {
        // Maps 2 to 1 and 5 to 4; afterwards isAd is false, and a second call changes nothing,
        // since neither 1 nor 4 matches.
        if (this.picGameType == 2 || this.picGameType == 5) {
            this.picGameType -= 1;
        }
    }

    public void setFamous(boolean isFamous) {
        this.isFamous = isFamous;
    }
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
    
    public void setFinishedOnce(boolean finishedOnce) {
        this.finishedOnce = finishedOnce;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setInfo1(String info1) {
        this.info1 = info1;
    }
    
    public void setInfo2(String info2) {
        this.info2 = info2;
    }
    
    public void setKey(String key) {
        this.key = key;
    }

    public void setLike(boolean isLiked) {
        if (isLiked) {
            this.res5 = System.currentTimeMillis();
        } else {
            this.res5 = 0;
        }
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    public void setMD5(String mD5) {
        this.mD5 = mD5;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPicGameType(int picGameType) {
        this.picGameType = picGameType;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public void setPopular(boolean isPopular) {
        this.isPopular = isPopular;
    }

    public void setRandomMonth(int randomMonth) {
        this.randomMonth = randomMonth;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }


    public void setRes1(int res1) {
        this.res1 = res1;
    }

    public void setRes2(int res2) {
        this.res2 = res2;
    }

    public void setRes3(String res3) {
        this.res3 = res3;
    }

    public void setRes4(String res4) {
        this.res4 = res4;
    }

    public void setRes5(long res5) {
        this.res5 = res5;
    }

    public void setRes6(long res6) {
        this.res6 = res6;
    }

    public void setToCollection(String collectionName) {
        if (this.res4 == null) {
            // A null list starts as the single wrapped name "|name|".
            this.res4 = "|"+collectionName +"|";
            return;
        }

        // This tests for the name wrapped in "|", so adding "A" is not skipped when only "|AB|" is
        // present. Starting from null, "A" then "B" gives "|A|&|B|".
        if (!this.res4.contains("|" + collectionName + "|")) {
            this.res4 += "&|" + collectionName + "|";
        }
    }

    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public void setVersion(int version) {
        this.version = version;
    }



    public PaintInfo toPaintEntity(int remoteVer, String colAlbum, String colOrder, int localHookIndex) {
        PaintInfo tmp = new PaintInfo();
        tmp.paintId = getFileName();
        boolean new_;
        // With remoteVer 10, a daily picture at version 9 counts as fresh, while a non-daily one
        // needs version 10 or more.
        if (this.type.contains("daily")) {
            //daily pic version 应该比 remoteVer - 1 或更新
            new_ = this.version >= remoteVer -1;
            tmp.daily = true;
        } else {
            new_ = this.version >= remoteVer;
        }
        tmp.top = this.isTop;
        tmp.updateVersion = this.version;
        // Daily pictures report one version higher, so version 9 is sent as 10, in line with the
        // one-version allowance above.
        if (tmp.daily) tmp.updateVersion += 1;
        tmp.fresh = new_;
        tmp.famous = this.isFamous;
        tmp.video = this.isAd();
        tmp.type = this.getPaintType();
        // Reported as enabled once the picture has been finished at least once.
        tmp.enabled = this.finishedOnce;
        // A null album is sent as "none"; colOrder is passed through even when null.
        tmp.album = colAlbum == null ? "none" : colAlbum;
        tmp.attribution = colOrder;
        tmp.location = localHookIndex;
        return tmp;
    }

    @Override
    public CBPicture clone() throws CloneNotSupportedException {
        return (CBPicture) super.clone();
    }

    public void gotoDaily(int action, int index, int tag) {
        // Ignores all three arguments and always prepends "daily&", even when the type already has
        // it, unlike the no-argument gotoDaily.
        this.setType("daily&" + this.getType());
    }

    /**
     * Same trimming as the instance getPureTypes, applied to a given type string instead of this
     * picture's.
     */
    public static List<String> getPureTypes(String type) {
        String[] typeArray = type.split("&");
        List<String> list = new ArrayList<>();
        for (String type_ : typeArray) {
            int i = type_.length() - 1;
            while (i>=0) {
                if (type_.charAt(i) >= 'a') {
                    list.add(type_.substring(0, i + 1));
                    break;
                }
                i--;
            }
        }

        return list;
    }


}
