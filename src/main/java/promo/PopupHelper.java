/*
 * Shows the rating dialog at most once per calendar day, using a private SharedPreferences file
 * that holds the last show time and an on/off flag. showIfDue compares day strings. It then either
 * shows the dialog through showPopup, which stores the time, or, when disablePopup has turned the
 * flag off, only stores the time.
 */
package promo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PopupHelper {
    private static final String SP_NAME = "popSubKey"; // sp存储的名称
    private static final String KEY_TIME = "lastTime";  // 上次展示时间在SP中的key
    private static final String KEY_POPUPORNOT = "popOrNot"; // 是否要展示对话框

    public static void showIfDue(final Context context) {
        SharedPreferences sp = getPrefs(context);
        boolean popOrNot = sp.getBoolean(KEY_POPUPORNOT, true);
        // A missing time defaults to 0, the epoch, so the first call counts as due.
        long lastTime = sp.getLong(KEY_TIME, 0L);
        Date lastDate = new Date(lastTime);
        long nowtime = System.currentTimeMillis();
        Date nowDate = new Date(nowtime);
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        df.format(lastDate); //上此调出对话框或推出对话框的日期
        df.format(nowDate); //当前日期
        // Days are compared as yyyyMMdd strings in the default time zone, so 23:50 and 00:10 the
        // next day are due, while 00:01 and 23:59 of the same day are not.
        if(!df.format(lastDate).equals(df.format(nowDate)) && nowtime > lastTime){ //不同一天 而且 当前时间晚于上次时间
            if(popOrNot){
                // A non-activity context shows nothing and records no time, so it stays due.
                if(context instanceof AppCompatActivity){
                    showPopup((AppCompatActivity) context, true, null);
                }
            }else{
                // 如果不允许提示了，只记录时间
                recordShownTime(context);
            }
        }
    }

    public static void disablePopup(Context context){
        getPrefs(context).edit().putBoolean(KEY_POPUPORNOT, false).apply();
    }

    // 记录展示过的时间点
    private static void recordShownTime(Context context){
        getPrefs(context).edit().putLong(KEY_TIME, System.currentTimeMillis()).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE); // 获取私有数据存储的SP
    }

    public static void showPopup(
            final AppCompatActivity activity,
            boolean oppose,
            RatingDialogFragment.PopupListener listener){
        SharedPreferences sp = getPrefs(activity);
        new RatingDialogFragment(listener).show(activity.getSupportFragmentManager(), null);
        sp.edit().putLong(KEY_TIME, System.currentTimeMillis()).apply();
    }
}
