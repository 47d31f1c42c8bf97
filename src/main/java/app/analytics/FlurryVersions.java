/*
 * Fixes one experiment version string and keeps it in private SharedPreferences ("flurry", mode
 * 0). initPrefs must run before resolveVersion, because prefs starts out null.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public abstract class FlurryVersions {
   public static String version = "";
   private static SharedPreferences prefs;

   private static String getVersionName(int days, boolean isControl, boolean isFirst) {
      // The control group gets "OLD". Any other caller gets days, "_" and then A or B; for
      // example, days 3 with isFirst gives "3_A".
      return isControl ? "OLD" : days + "_" + (isFirst ? "A" : "B");
   }

   public static void initPrefs(Context context) {
      prefs = context.getSharedPreferences("flurry", 0);
   }

   public static void recordParam(String key, String param1, String param2) {
      HashMap paramMap = new HashMap();
      paramMap.put(key, param1 + "_" + param2);
   }

   public static boolean hasFeature(String key, String versionName) {
      return false;
   }

   // The version is computed once and then kept in preferences.
   public static void resolveVersion(Context context, int days, boolean isControl, boolean isFirst) {
      // Once a version is stored, later calls ignore all their arguments.
      if (prefs.contains("KEY_FLURRY_VERSION")) {
         version = prefs.getString("KEY_FLURRY_VERSION", "DEFAULT_FLURRY_VERSION");
      } else {
         version = getVersionName(days, isControl, isFirst);
         prefs.edit().putString("KEY_FLURRY_VERSION", version).apply();
      }

      CacheUtilsKt.logDebug("getVersionName " + version);
   }
}
