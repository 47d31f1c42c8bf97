/*
 * Models one tiered achievement whose milestone thresholds, rewards and resource ids are each kept
 * as one "|"-separated string and read by position. currMileStone is the shared index into all
 * three lists. progress is compared with the threshold at that index to decide whether a badge can
 * be taken or a popup shown. Every getter splits its string again on each call. A stage past the
 * end of a list throws ArrayIndexOutOfBoundsException, and a non-numeric entry throws
 * NumberFormatException.
 */
package com.telsaren.colorbook.db.entity;

import java.io.Serializable;

public class Achievement implements Cloneable, Serializable{
    private long id;
    private String achiKey;
    private String title;
    private String content;
    private String mileStones;
    private String rewards;
    private String resID;
    private boolean isFinish;
    private int progress;
    private boolean canGet;
    private boolean hasPop;
    /**
     * Starts at the first stage; only setCurrMileStone changes it, so nothing in this class moves
     * an achievement on to the next stage.
     */
    private int currMileStone = 0;
    public boolean isGetting = false;

    public Achievement(String title, String content, String mileStones, String rewards, String resID) {
        this.title = title;
        this.content = content;
        this.mileStones = mileStones;
        this.isFinish = false;
        this.rewards = rewards;
        this.progress = 0;
        this.resID = resID;

        // The key starts out equal to the title; setAchiKey can replace it later without touching
        // the title.
        this.achiKey = title;
    }

    public Achievement clone() throws CloneNotSupportedException {
        return (Achievement) super.clone();
    }

    /**
     * True once progress meets or passes the current stage's threshold and the achievement is not
     * finished; with "5|20|50", stage 1 and progress 23 it returns true.
     */
    public boolean canGetBadge() {
        return this.getProgress() >= this.getCurrTarget() && !isFinish;
    }

    public String getAchiKey() {
        return achiKey;
    }

    public String getContent() {
        return content;
    }

    public int getCurrAchievedTarget() {
        // At stage 0, or once finished, this returns the threshold at the current index; otherwise
        // it returns the one just before it, the last threshold reached. With "5|20|50" and stage
        // 2 unfinished it returns 20.
        if(currMileStone == 0 || isFinish) return Integer.parseInt(getMileStones().split("\\|")[currMileStone]);
        return Integer.parseInt(getMileStones().split("\\|")[currMileStone-1]);
    }

    public int getCurrBadgeNum() {
        if(currMileStone==0 || isFinish)return Integer.parseInt(getMileStones().split("\\|")[currMileStone]);
        // Only negative stage values reach this check, because zero already returned above; they
        // yield 0.
        if(currMileStone<=0) return 0;
        return Integer.parseInt(getMileStones().split("\\|")[currMileStone - 1]);
    }

    public int getCurrMileStone() {
        return currMileStone;
    }

    public String getCurrRes() {
        // Before stage 0 is passed the first resource id is used; past stage 0, or once finished,
        // the last entry of resID is used.
        if(currMileStone == 0 && !isFinish) return getResID().split("\\|")[0];
        return getLastRes();
    }

    public int getCurrReward() {
        // Uses the same index as the thresholds, so rewards needs at least as many entries as the
        // stages that can be reached.
        return Integer.parseInt(getRewards().split("\\|")[getCurrMileStone()]);
    }

    public int getCurrTarget() {
        return Integer.parseInt(getMileStones().split("\\|")[getCurrMileStone()]);
    }

    public String getFirstRes() {
        return getResID().split("\\|")[0];
    }

    public long getId() {
        return id;
    }

    public String getLastRes() {
        String[] resArray = getResID().split("\\|");
        return resArray[resArray.length-1];
    }

    public String getLogName() {
        // Joins the key and progress with an underscore, e.g. key "Painter" with progress 7 gives
        // "Painter_7".
        return achiKey + "_" + progress;
    }

    public int getMileStoneCount() {
        return getMileStones().split("\\|").length;
    }

    public String getMileStones() { return mileStones; }


    public int getMilestoneReward(int position) {return Integer.parseInt(getRewards().split("\\|")[position]);}

    public int getPositionBadgeNum(int position) {
        return Integer.parseInt(mileStones.split("\\|")[position]);
    }

    public int getProgress() { return progress; }

    public String getResID() {return resID;}

    public String getRewards() {
        return rewards;
    }

    public String getTitle() {
        return title;
    }

    public String getWhiteRes() {
        return getResID().split("\\|")[0];
    }

    public boolean isCanGet() {
        return canGet;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isHasPop() {
        return hasPop;
    }

    /**
     * Unlike canGetBadge, this needs progress to equal the target exactly, so progress that jumps
     * past the target never reports ready.
     */
    public boolean isReadyPop() {
        return this.getProgress() == this.getCurrTarget() && !isFinish;
    }

    public void setAchiKey(String achiKey) {
        this.achiKey = achiKey;
    }

    public void setCanGet(boolean canGet) {
        this.canGet = canGet;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrMileStone(int currMileStone) { this.currMileStone = currMileStone; }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setHasPop(boolean hasPop) {this.hasPop = hasPop;}

    public void setId(long id) {
        this.id = id;
    }

    public void setMileStones(String mileStones) {
        this.mileStones = mileStones;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResID(String resID) {this.resID = resID;}

    public void setRewards(String rewards) {this.rewards = rewards;}

    public void setTitle(String title) {
        this.title = title;
    }

}
