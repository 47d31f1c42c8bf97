/*
 * Keeps a single process-wide list of today's daily missions. It stores that list by Java
 * serialization in a file under the "mission" path and keeps the day the list was created in
 * SharedPreferences. spawnDailyChallenge has to run before the other paths that touch storage,
 * because it lazily fetches the preferences. It reuses the list on the same day, reads it from
 * file when memory is empty, otherwise rebuilds it, and finally passes the list to the LiveData.
 * recordPicFin chains that with a progress increment that is saved and published at once.
 */
package com.telsaren.colorbook.utils.business.commercial.mission;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telsaren.colorbook.common.util.date.DateChecker;
import com.telsaren.colorbook.common.log.DebugLog;
import com.telsaren.colorbook.release.R;

import external.base.storage.files.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DailyMissionManager {

    private static final String MISSION_SP_KEY = "MISSION_SP_KEY";
    private static final String MISSION_DATE_KEY = "MISSION_DATE_KEY";

    private SharedPreferences missionSp;//Daily mission SharedPreferences
    private List<DailyMission> missionList = new ArrayList<>();

    private MutableLiveData<List<DailyMission>> liveData = new MutableLiveData<>();

    private static DailyMissionManager instance;

    private DailyMissionManager() {

    }

    /**
     * Creates the instance lazily on the first call and returns it after that.
     */
    public static DailyMissionManager getInstance() {
        if (instance == null) {
            synchronized (DailyMissionManager.class) {
                if (instance == null) {
                    instance = new DailyMissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * This needs missionSp to be set already, which spawnDailyChallenge does first. It appends
     * rather than clears, and is reached only when the list is empty. The mission's title "Daily
     * Task" is the one recordPicFin increments, with thresholds 5 and 10.
     */
    private void reAllocMissions(Context context) {
    	
    	DebugLog.log("每日任务", "重新分配");
    	
    	missionList.add(new DailyMission(0,new int[]{5,10},
                "Daily Task",context.getString(R.string.daily_task_complete_pics)));
        

        // The date is stamped only here, so only the missions saved here count as today's on a
        // later reload.
        saveCurrMission();
        //存储并更新文件的产生的日期
        missionSp.edit().putLong(MISSION_DATE_KEY, System.currentTimeMillis()).apply();
    }
    
    
    
    private void readMissions(){
    	
    	ObjectInputStream in = null;
    	FileInputStream fileIn = null;
        try {
            File fileDir = new File(PathUtil.getPath("mission"));
            File missionFile = new File(fileDir, "mission");
            // The list is cleared before the file is opened, so a missing or unreadable file
            // leaves it empty and spawnDailyChallenge then allocates afresh.
            missionList.clear();
            fileIn = new FileInputStream(missionFile);
            in = new ObjectInputStream(fileIn);

            // Expects the file to hold the List written by saveCurrMission.
            missionList.addAll((List<DailyMission>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private void saveCurrMission() {
        ObjectOutputStream out = null;
        try {
            File fileDir = new File(PathUtil.getPath("mission"));
            fileDir.mkdir();
            File missionFile = new File(fileDir, "mission");
            if (missionFile.exists()) {
                // Each save replaces the file with the whole current list.
                missionFile.delete();
            }
            out = new ObjectOutputStream(new FileOutputStream(missionFile));
            out.writeObject(missionList);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the live list itself, so a caller's changes are written by the next save.
     */
    public List<DailyMission> getMissionList() {
        return missionList;
    }

    public void observe(LifecycleOwner lifecycleOwner, Observer<List<DailyMission>> observer) {
        liveData.observe(lifecycleOwner, observer);
    }

    public void unregisterObserve(LifecycleOwner lifecycleOwner) {
        liveData.removeObservers(lifecycleOwner);
    }

    /**
     * Making sure today's missions exist first means the first picture finished on a new day
     * counts toward a fresh mission, not yesterday's.
     */
    public void recordPicFin(Context context) {
    	spawnDailyChallenge(context);
        updateMissionProgress("Daily Task");
    }



    public void spawnDailyChallenge(Context context) {
        if (missionSp == null) {
            missionSp = context.getSharedPreferences(MISSION_SP_KEY, Context.MODE_PRIVATE);
        }
        long missionDate = missionSp.getLong(MISSION_DATE_KEY, 0);
        // On the same day the in-memory list wins, and the file is read only when memory is empty,
        // as after a process restart. On another day the old missions are dropped.
        if (DateChecker.isSameDay(System.currentTimeMillis(), missionDate)) {
            if (missionList.isEmpty()) {
                readMissions();
                DebugLog.log("每日任务", "文件中读取");
            }
        } else {
            missionList.clear();
        }

        if (missionList.isEmpty()) {
            reAllocMissions(context);
        }
        liveData.a(missionList);
    }



    /**
     * Every mission with a matching title gains one. With no match, nothing is saved or published,
     * which includes any call made before the list has been spawned.
     */
    public void updateMissionProgress(String title) {
        boolean updated = false;
        for (DailyMission mission : missionList) {
            if (mission.getTitle().equals(title)) {
                mission.setProgress(mission.getProgress() + 1);
                updated = true;
            }
        }
        if (updated) {
            //更新任务进度需要立刻存储
            saveCurrMission();
            liveData.a(missionList);
        }
    }


}
