/*
 * Decides whether analytics may be recorded, based on a server check of whether this user is
 * known. The answer is cached in userStatus and persisted in the bi_sp preferences under
 * BI_CHECK_USER_KEY: 0 or absent means unchecked, 1 means the server replied USER_NOT and 2 means
 * USER_EXIST. init fetches the user and device ids asynchronously and then runs
 * checkUserExistence. The first launch only stores the first-open time; a launch at least 24 hours
 * later posts the ids on a new thread and saves the reply. Only status 1 blocks recording, which
 * EventLogger and SessionLogger consult.
 */
package com.doodlemobile.doodle_bi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.helper.DoodleAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import payload.model.DeviceIdentifiers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import device.DeviceIdProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserExistenceChecker {

    private static UserExistenceChecker instance;
    private String endpointUrl;
    private String packageName;
    /**
     * -1 means not yet loaded from preferences; volatile so a value written by the check thread is
     * seen by callers on other threads.
     */
    private volatile int userStatus = -1;
    private String appKey;
    private String userId;
    private String deviceId;
    private OkHttpClient httpClient;
    private SharedPreferences preferences;

    private UserExistenceChecker() {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","UserExistenceChecker init");
    }

    private void checkUserExistence() {
        // A persisted 1 or 2 is final, so the server is asked again only until it gives one of the
        // two recognized replies.
        if (getUserStatus() != 0) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","User Checked");
            return;
        }

        // The first launch only records its time and skips the check.
        if (!preferences.contains("BI_USER_FIRST_TIME_KEY")) {
            preferences
                .edit()
                .putLong("BI_USER_FIRST_TIME_KEY", System.currentTimeMillis())
                .apply();
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","First Open Do Not Check");
            return;
        }

        long firstOpenTime = preferences.getLong(
            "BI_USER_FIRST_TIME_KEY",
            System.currentTimeMillis()
        );
        // Needs 86400000 ms (24 hours) since first open. With first open at 0, a launch at
        // 90,000,000 ms checks and a launch at 80,000,000 ms does not; nothing retries until init
        // runs again.
        if (
            (System.currentTimeMillis() - firstOpenTime) >=
            86400000L
        ) {
            new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Response response = null;
                        try {
                            DeviceIdentifiers requestData = new DeviceIdentifiers(
                                packageName,
                                UserExistenceChecker.this.userId,
                                UserExistenceChecker.this.deviceId,
                                appKey
                            );
                            String json = new Gson()
                                .toJson(
                                    requestData,
                                    new TypeToken<DeviceIdentifiers>() {}.getType()
                                );

                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","检查用户存在 请求" + json);

                            RequestBody body = RequestBody.create(
                                MediaType.parse(
                                    "application/json; charset=utf-8"
                                ),
                                json
                            );
                            Request request = new Request.Builder()
                                .url(endpointUrl)
                                .post(body)
                                .build();
                            response = httpClient
                                .newCall(request)
                                .execute();
                            // A non-200 reply leaves status 0, so the next init asks again.
                            if (response.code() != 200) {
                                DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","检查用户存在 网络失败" + response.toString());
                                return;
                            }
                            if (response.body() != null) {
                                String body1 = response
                                    .body()
                                    .string()
                                    .replace("\"", "");
                                DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","检查用户存在 成功" + body1);
                                // Preferences and memory are both updated; any reply other than
                                // these two strings leaves status 0.
                                if (body1.equals("USER_EXIST")) {
                                    preferences
                                        .edit()
                                        .putInt("BI_CHECK_USER_KEY", 2)
                                        .apply();
                                    userStatus = 2;
                                } else if (
                                    body1.equals("USER_NOT")
                                ) {
                                    preferences
                                        .edit()
                                        .putInt("BI_CHECK_USER_KEY", 1)
                                        .apply();
                                    userStatus = 1;
                                }
                            } else {
                                DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","检查用户存在 失败body为空");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, "UserExistenceChecker","检查用户存在 失败ex");
                        } finally {
                            if (response != null && response.body() != null) {
                                response.close();
                            }
                        }
                    }
                }
            )
                .start();
        }
    }

    public static UserExistenceChecker getInstance() {
        return instance;
    }

    /**
     * Lazily loads the persisted status once; a missing key means 0, which still allows recording.
     */
    private int getUserStatus() {
        if (userStatus == -1) {
            userStatus = preferences.getInt("BI_CHECK_USER_KEY", 0);
        }
        return userStatus;
    }

    public static void init(
        Application app,
        String appKey,
        String url
    ) {
        // Unlike the other loggers, every call replaces the instance.
        instance = new UserExistenceChecker();
        instance.endpointUrl = url;
        instance.appKey = appKey;
        instance.preferences =
            app.getSharedPreferences(
                "bi_sp",
                Context.MODE_PRIVATE
            );
        instance.httpClient = new OkHttpClient();
        instance.packageName = app.getPackageName();
        // The check runs only after the ids arrive, so userId and deviceId are set before the
        // request is built.
        DeviceIdProvider.fetchIds(
            app,
            (userId, deviceId) -> {
                instance.userId = userId;
                instance.deviceId = deviceId;
                instance.checkUserExistence();
            }
        );
    }

    /**
     * Falls back to the current time when no first open has been stored yet.
     */
    public long getFirstOpenTime() {
        return preferences.getLong(
            "BI_USER_FIRST_TIME_KEY",
            System.currentTimeMillis()
        );
    }

    /**
     * Unchecked (0) and known (2) users both allow recording.
     */
    public boolean isRecordingAllowed() {
        return getUserStatus() != 1;
    }
}
