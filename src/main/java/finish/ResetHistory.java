package finish;

import android.content.Context;

import com.telsaren.colorbook.CBApp;

/**
 * Remembers the pictures the player restarted or deleted: for each, whether it was finished and
 * when it was last changed before the reset.
 */
public abstract class ResetHistory {
    public static void record(String picName, boolean finished, long modifyTime) {
        CBApp.appContext.getSharedPreferences("RESET_HISTORY", Context.MODE_PRIVATE).edit()
                .putString(picName, finished + "," + modifyTime).apply();
    }
}
