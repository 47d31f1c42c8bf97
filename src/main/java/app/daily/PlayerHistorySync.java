/*
 * Syncs the signed-in player's picture history with the API host and keeps a set of picture names
 * from the server that could not be found locally. downloadHistory fetches the names, asks the
 * repository to resolve them and adds the failures to unsyncedPictures, which is stored one name
 * per line in the sync/not_in_repo.txt cache file. markRestored later marks a matching picture as
 * picked and finished and removes its name. uploadAllHistory sends every repository picture name.
 * verifyLogin and deleteAccount wrap a single request with a callback. A status of 0 means
 * success, and a "logout" command signs the user out and queues one logged-out popup.
 */
package app.daily;

import app.analytics.CacheUtilsKt;
import app.network.DailyPictureService;
import app.network.Hosts;

import auth.login.LoginInfoManager;

import com.google.gson.Gson;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.requestbean.DeleteAccountRequestBean;
import com.telsaren.colorbook.network.requestbean.LoginVerifyRequestBean;
import com.telsaren.colorbook.network.requestbean.PlayerHistoryDownloadRequestBean;
import com.telsaren.colorbook.network.requestbean.PlayerHistoryUploadRequestBean;
import com.telsaren.colorbook.network.responsebean.DeleteAccountResponseBean;
import com.telsaren.colorbook.network.responsebean.LoginVerifyResponseBean;
import com.telsaren.colorbook.network.responsebean.PlayerHistoryDownloadResponseBean;
import com.telsaren.colorbook.network.responsebean.PlayerHistoryUploadResponseBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import popupqueue.PopupQueue;
import popupqueue.PrioritizedItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

abstract public class PlayerHistorySync {

    /**
     * Filled from the cache file by loadUnsynced and from failed lookups by addUnsynced, and
     * written back in full by saveUnsynced.
     */
    public static Set<String> unsyncedPictures = new HashSet<String>();

    /**
     * Only a picture whose file name is in the set is changed. The removal stays in memory until
     * saveUnsynced next runs.
     */
    public static void markRestored(CBPicture pic) {
        if (unsyncedPictures.contains(pic.getFileName())) {
            pic.setPicked(true);
            pic.setFinished(true);
            // unix time zero
            pic.setModifyTime(0);
            unsyncedPictures.remove(pic.getFileName());
        }
    }

    /**
     * onPicsReceived gets the server's names before the local lookup. onSyncSuccess is also called
     * right away when nobody is logged in.
     */
    public interface HistorySyncListener {
        void onPicsReceived(List<String> hashes);

        void onSyncSuccess();

        void onCountChanged(int all, int restored);

        void onSyncFailure();
    }

    public interface LoginCallback {
        void onLoggedIn(String sessionToken, boolean useEmail, String uuid);

        void onLoginFailed();
    }

    public interface DeleteAccountCallback {
        void onDeleted();

        void onDeleteFailed();
    }

    /**
     * Retrofit leaves the body null for HTTP error responses, so such a response calls neither
     * callback. Only a transport failure or a nonzero status reports onDeleteFailed.
     */
    public static void deleteAccount(DeleteAccountCallback callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DailyPictureService service = retrofit.create(DailyPictureService.class);
        DeleteAccountRequestBean bean = new DeleteAccountRequestBean();
        bean.setUserID(LoginInfoManager.getInstance().getUserId());
        bean.setSessionKey(LoginInfoManager.getInstance().getSessionId());
        bean.setStream("color");

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        Call<DeleteAccountResponseBean> call = service.deleteAccount("release",
                bean);

        call.enqueue(new Callback<DeleteAccountResponseBean>() {
            @Override
            public void onResponse(Call<DeleteAccountResponseBean> call,
                                   Response<DeleteAccountResponseBean> response) {
                DeleteAccountResponseBean j = response.body();
                if (j == null) {
                    return;
                }

                if (j.getStatus() == 0) {
                    callback.onDeleted();
                } else {
                    callback.onDeleteFailed();
                }
            }

            @Override
            public void onFailure(Call<DeleteAccountResponseBean> call,
                                  Throwable t) {
                callback.onDeleteFailed();
            }
        });
    }

    /**
     * Saves the whole set after each addition, replacing the file's contents.
     */
    public static void addUnsynced(List<String> shares) {
        unsyncedPictures.addAll(shares);
        saveUnsynced();
    }

    /**
     * The file is read only when the set is empty, so names already in memory are never merged
     * with the file. An IOException keeps whatever lines were read before it.
     */
    public static void loadUnsynced() {
        if (unsyncedPictures.isEmpty()) {
            File cacheFile = CacheUtilsKt.getCacheFile("sync", "not_in_repo.txt");
            if (cacheFile.exists()) {
                try {
                    FileReader r = new FileReader(cacheFile);
                    BufferedReader reader= new BufferedReader(r);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        unsyncedPictures.add(line);
                    }
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Without a login there is nothing to fetch, and the listener is told the sync succeeded.
     */
    public static void downloadHistory(HistorySyncListener listener) {
        if (!LoginInfoManager.getInstance().isLoggedIn()) {
            listener.onSyncSuccess();
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DailyPictureService service = retrofit.create(DailyPictureService.class);
        PlayerHistoryDownloadRequestBean bean = new PlayerHistoryDownloadRequestBean();
        bean.setUserID(LoginInfoManager.getInstance().getUserId());
        bean.setSessionKey(LoginInfoManager.getInstance().getSessionId());

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        Call<PlayerHistoryDownloadResponseBean> call = service.downloadPlayerHistory("release", bean);

        call.enqueue(new Callback<PlayerHistoryDownloadResponseBean>() {
            @Override
            public void onResponse(Call<PlayerHistoryDownloadResponseBean> call,
                                   Response<PlayerHistoryDownloadResponseBean> response) {
                PlayerHistoryDownloadResponseBean j = response.body();

                // An HTTP error, an empty body or a transport failure each call onSyncFailure
                // once.
                if (!response.isSuccessful() || j == null) {
                    listener.onSyncFailure();
                    return;
                }
                if (j.getStatus() != 0) {
                    listener.onSyncFailure();
                    if ("logout".equals(j.getCommand())) {
                        LoginInfoManager.getInstance().logout();

                        // Cancelling queued items of the same type first leaves only one
                        // logged-out popup in the queue.
                        PopupQueue.getInstance().cancelType(PrioritizedItem.TYPE_LOGGED_OUT);
                        PopupQueue.getInstance().enqueue(
                                new PrioritizedItem(PrioritizedItem.TYPE_LOGGED_OUT, "logged_out"));
                    }
                } else {
                    listener.onPicsReceived(j.getPics());
                    // The repository lookup runs on a new thread, so the later listener callbacks
                    // arrive on that thread, not on Retrofit's callback thread.
                    new Thread(() -> {
                        List<String> pictures = j.getPics();

                        List<String> fail =
                                CBApp.dataManager.getRepository().queryPicturesByTags(pictures, listener);

                        // Loading before adding matters: with an empty set, saveUnsynced would
                        // otherwise overwrite the file with only this download's failures.
                        loadUnsynced();
                        addUnsynced(fail);
                        // The sync time is stored only after the failures are saved.
                        LoginInfoManager.getInstance().setSyncTime(System.currentTimeMillis());
                        listener.onSyncSuccess();
                    }).start();
                }
            }

            @Override
            public void onFailure(Call<PlayerHistoryDownloadResponseBean> call,
                                  Throwable t) {
                listener.onSyncFailure();
            }
        });
    }

    /**
     * The repository is read on a separate thread. The upload is skipped when nobody is logged in.
     */
    public static void uploadAllHistory() {
        if (!LoginInfoManager.getInstance().isLoggedIn()) {
            return;
        }
        new Thread(() -> {
            List<String> allPic = new ArrayList<>();
            for (CBPicture pic : CBApp.dataManager.getRepository()
                    .getAllPictureList()) {
                allPic.add(pic.getFileName());
            }
            uploadPlayerHistory(allPic);
        }).start();
    }

    private static void uploadPlayerHistory(List<String> pics) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DailyPictureService service = retrofit.create(DailyPictureService.class);
        PlayerHistoryUploadRequestBean bean = new PlayerHistoryUploadRequestBean();
        bean.setUserID(LoginInfoManager.getInstance().getUserId());
        bean.setSessionKey(LoginInfoManager.getInstance().getSessionId());
        bean.setPics(pics);

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        Call<PlayerHistoryUploadResponseBean> call = service.uploadPlayerHistory("release", bean);

        // The sync time is updated only when the server reports status 0. Transport failures are
        // ignored.
        call.enqueue(new Callback<PlayerHistoryUploadResponseBean>() {
            @Override
            public void onResponse(Call<PlayerHistoryUploadResponseBean> call,
                                   Response<PlayerHistoryUploadResponseBean> response) {
                PlayerHistoryUploadResponseBean j = response.body();
                if (!response.isSuccessful() || j == null) {
                    return;
                }
                if (j.getStatus() != 0) {
                    if ("logout".equals(j.getCommand())) {
                        LoginInfoManager.getInstance().logout();

                        PopupQueue.getInstance().cancelType(PrioritizedItem.TYPE_LOGGED_OUT);
                        PopupQueue.getInstance().enqueue(
                                new PrioritizedItem(PrioritizedItem.TYPE_LOGGED_OUT, "logged_out"));
                    }
                } else {
                    LoginInfoManager.getInstance().setSyncTime(System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(Call<PlayerHistoryUploadResponseBean> call,
                                  Throwable t) {
            }
        });
    }

    /**
     * The client ID and token come from the arguments, while the email and user ID fields are sent
     * empty. On status 0 the callback gets the session token, the email flag and the ID assigned
     * by the server.
     */
    static public void verifyLogin(String identProvider, String accountID,
                                   String emailAccountVerify, String userID, LoginCallback callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.of("https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DailyPictureService service = retrofit.create(DailyPictureService.class);
        LoginVerifyRequestBean bean = new LoginVerifyRequestBean();
        bean.setClientID(accountID);
        bean.setClientToken(emailAccountVerify);
        bean.setStream("color");
        bean.setEmail("");
        bean.setType(identProvider);
        bean.setUserID("");

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        Call<LoginVerifyResponseBean> call = service.verifyLogin("release", bean);

        call.enqueue(new Callback<LoginVerifyResponseBean>() {
            @Override
            public void onResponse(Call<LoginVerifyResponseBean> call,
                                   Response<LoginVerifyResponseBean> response) {
                LoginVerifyResponseBean j = response.body();

                // A null body, which includes HTTP error responses, calls neither callback.
                if (j == null) {
                    return;
                }

                if (j.getStatus() == 0) {
                    callback.onLoggedIn(j.getSessionToken(), j.getUseEmail(),
                            j.getServerAssignedID());
                } else {
                    callback.onLoginFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginVerifyResponseBean> call,
                                  Throwable t) {
                callback.onLoginFailed();
            }
        });
    }

    /**
     * Rewrites the cache file with the current set, one name per line. An IOException leaves the
     * file in whatever state the write reached.
     */
    public static void saveUnsynced() {
        File file = CacheUtilsKt.getCacheFile("sync", "not_in_repo.txt");
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(file));
            for (String s : unsyncedPictures) {
                pw.println(s);
            }
            pw.close();
        } catch (IOException e) {
            // ignore
        }
    }
}
