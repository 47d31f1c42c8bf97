/*
 * Holds one daily task as a ladder of thresholds and a single progress counter, and works out
 * completion, the current rung and the remaining count by comparing the two. It is Serializable so
 * that a list of these can go through Java object streams.
 */
package com.telsaren.colorbook.utils.business.commercial.mission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyMission implements Serializable {
    private int id;
    private String title;
    private String info;
    private int progress;
    private boolean isAchieved;
    /* 阶梯式递进 */
    private List<Integer> target;

    /**
     * Copies the array into a boxed list and starts with zero progress and not achieved. The code
     * assumes the thresholds are ascending and non-empty, since the last entry is treated as the
     * overall goal.
     */
    public DailyMission(int id, int[] target, String title, String info) {
        this.id = id;
        this.target = new ArrayList<>();
        for (int i : target) {
            this.target.add(i);
        }
        this.title = title;
        this.info = info;
        this.isAchieved = false;
        this.progress = 0;
    }



    public boolean isComplete() {
        // With targets {5,10}, this becomes true once progress is at least 10.
        return target.get(target.size() - 1) <= progress;
    }

    /**
     * Returns the first rung not yet reached, and stays on the last index once all are reached:
     * with {5,10}, progress 3 gives 0, progress 7 gives 1 and progress 12 gives 1.
     */
    public int getCurrTargetIndex() {
        for (int i = 0; i < target.size(); i++) {
            if (target.get(i) > progress) {
                return i;
            }
        }
        return target.size() - 1;
    }

    /**
     * Gives -1 before the first threshold is met, and the second-to-last index after completion.
     */
    public int getCurrCompleteIndex() {
        return getCurrTargetIndex() - 1;
    }

    public int getTotalTarget() {
        return target.get(target.size() - 1);
    }


    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
    	int limit=target.get(getCurrTargetIndex());
    	// This is the count still needed for the current rung: with {5,10} and progress 9, limit
    	// is 10 and num is 1. After completion it is zero or negative.
    	int num=limit-progress;
    	
    	String temp=null;
    	// Exactly one left switches the wording from "pics" to "pic".
    	if(num==1)
    		temp=info.replace("pics", "pic");
    	else
    		temp=info;
    	
        // info must hold a format specifier that accepts an int, or String.format throws.
        return String.format(temp, num);
    }

    public int getProgress() {
        return progress;
    }

    public List<Integer> getTarget() {
        return target;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setAchieved(boolean achieved) {
        isAchieved = achieved;
    }
}
