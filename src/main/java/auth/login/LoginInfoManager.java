/*
 * Keeps the login session in the private "LoginInfo" SharedPreferences file behind a process-wide
 * singleton. init2 must create that singleton before getInstance is called. saveLogin writes all
 * session fields together, and the getters read them back with empty, false or zero defaults.
 * logout signs out of the recorded platform and then wipes the file. Every write goes through one
 * shared editor and apply, so it reaches memory at once and disk in the background.
 */
package auth.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.facebook.login.LoginManager;
import com.telsaren.colorbook.CBApp;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;

public class LoginInfoManager {
    /**
     * volatile works with the double check in init2 so that other threads see a fully constructed
     * instance.
     */
    private static volatile LoginInfoManager instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private LoginInfoManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static LoginInfoManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LoginInfoManager is not initialized, call init(context) first.");
        }
        return instance;
    }

    public static void init2(Context context) {
        if (instance == null) {
            synchronized (LoginInfoManager.class) {
                if (instance == null) {
                    instance = new LoginInfoManager(context);
                }
            }
        }
    }


    public boolean isLoggedIn() {
        return prefs.getBoolean("isLoggedIn", false);
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public String getUserAvatarUrl() {
        return prefs.getString("userAvatarUrl", "");
    }

    public String getSessionId() {
        return prefs.getString("sessionId", "");
    }

    public String getPlatform() {
        return prefs.getString("platform", "");
    }

    public void saveLogin(boolean isLoggedIn, String platform, String userId, String userName, String userAvatarUrl, String sessionId) {
        // For example, platform "google" with id "123" is stored as
        // "coloring-book-google-login-123". Other platforms keep the raw id, and a null platform
        // throws NullPointerException.
        if (platform.equals("google")) {
            userId = "coloring-book-google-login-" + userId;
        } else if (platform.equals("facebook")) {
            userId = "coloring-book-facebook-login-" + userId;
        }
        editor.putBoolean("isLoggedIn", isLoggedIn);
        editor.putString("userId", userId);
        editor.putString("userName", userName);
        editor.putString("userAvatarUrl", userAvatarUrl);
        editor.putString("sessionId", sessionId);
        editor.putString("platform", platform);
        editor.apply();
    }

    public void logout() {
        // The platform must be read before editor.clear below erases it. The Google credential
        // clear runs asynchronously and its result is ignored.
        if (getPlatform().equals("google")) {
            ClearCredentialStateRequest request = new ClearCredentialStateRequest();
            CredentialManager.create(CBApp.appContext).clearCredentialStateAsync(
                    request,
                    null,
                    ContextCompat.getMainExecutor(CBApp.appContext),
                    new CredentialManagerCallback() {
                        @Override
                        public void onError(Object error) {
                            // 清除凭据失败，不做处理
                        }

                        @Override
                        public void onResult(Object result) {
                            // 清除凭据成功，不做处理
                        }
                    }
            );
        }
        if (getPlatform().equals("facebook")) {
            LoginManager.getInstance().logOut();
        }
        // Clearing drops every key in the file, including sync_time.
        editor.clear();
        editor.apply();
    }

    public long getSyncTime() {
        // Returns 0 when no sync time has been saved, including after logout.
        return prefs.getLong("sync_time", 0L);
    }

    public void setSyncTime(long time) {
        editor.putLong("sync_time", time).apply();
    }
}
