package device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * The ids the BI server knows a user by: a user id made once per install and kept in "bi_sp", and
 * the device's ANDROID_ID.
 */
public final class DeviceIdProvider {
    public interface Callback {
        void onIds(String userId, String deviceId);
    }

    private DeviceIdProvider() {
    }

    public static void fetchIds(Context context, Callback callback) {
        SharedPreferences sp = context.getSharedPreferences("bi_sp", Context.MODE_PRIVATE);
        String userId = sp.getString("BI_USER_ID_KEY", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            sp.edit().putString("BI_USER_ID_KEY", userId).apply();
        }
        callback.onIds(userId, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
