/*
 * Holds a static SharedPreferences handle that init must set before isForever is called, since
 * prefs is null until then.
 */
package promo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 订阅服务扩展工具类
 */
public abstract class SubscriptionHelper {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("SUB_SP_KEY", Context.MODE_PRIVATE);
    }

    /**
     * 是否永久有效
     * 检测 prefs 是否包含FOREVER_SP_KEY key
     * 如果不包含，那么调用previous逻辑
     */
    public static boolean isForever(){
        if(prefs.contains("FOREVER_SP_KEY")){
            //包含东西立刻返回
            return prefs.getBoolean("FOREVER_SP_KEY", false);
        }
        // With no stored flag, any nonzero invalid time counts as forever and the flag is written
        // so later calls return early; zero writes nothing.
        long invalidTime = prefs.getLong("SUB_KEY_INVALID_TIME", 0);
        // 记录过失效时间则视为永久有效，并写入FOREVER_SP_KEY
        if(invalidTime != 0){
            prefs.edit().putBoolean("FOREVER_SP_KEY", true).apply();
            return true;
        } else {
            return false;
        }
    }
}
