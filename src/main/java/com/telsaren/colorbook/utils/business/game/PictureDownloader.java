/*
 * Downloads a picture archive over HTTP into a temporary file, installs it into the app's data
 * directory and reports through three LiveData fields. isLoaded turns true on success, data
 * receives an error Bundle, and progress carries a 0–1 fraction. fetchPicture numbers each request
 * from requestId and runs downloadWithRetry on a background executor. Every later step checks that
 * number through isStale, so a newer fetchPicture, cancel or a detected network loss silently ends
 * the older request. Results are posted to the main looper, where LiveData.setValue must be
 * called. loadPicture is a separate path that opens cached or bundled pictures without
 * downloading.
 */
package com.telsaren.colorbook.utils.business.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.abtest.AbTestConfig;
import app.analytics.CacheUtilsKt;
import app.daily.SimilarRecommendCache;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.ui.activity.LoadingActivity;
import com.telsaren.colorbook.ui.activity.LoadingActivity2024;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.Hosts;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class PictureDownloader {
    /**
     * One client is shared by all instances. retryOnConnectionFailure only retries at the
     * connection level, while downloadWithRetry repeats whole requests.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written from the caller's thread and the background thread, hence volatile; changes that
     * must happen together go through the synchronized methods.
     */
    private volatile boolean cancelled;
    private volatile Call call;
    /**
     * Holds the id of a request ended by failNoNetwork, so that request counts as stale even while
     * requestId still equals it. -1 matches no id from fetchPicture, which counts up from 1.
     */
    private volatile int cancelledRequest = -1;
    private final AtomicInteger requestId = new AtomicInteger();
    public final MutableLiveData<Boolean> isLoaded = new MutableLiveData<>();
    public final MutableLiveData<Bundle> data = new MutableLiveData<>();
    public final MutableLiveData<Float> progress = new MutableLiveData<>();

    /**
     * Streaming keeps Retrofit from buffering the whole archive, so saveResponseBody copies it
     * chunk by chunk. Url supplies the full address in place of the base URL.
     */
    private interface DownloadService {
        @Streaming
        @GET
        Call<ResponseBody> fetchStream(@Url String url);
    }

    private void runIfActive(int currentRequestId, Runnable action) {
        if (!isStale(currentRequestId)) {
            action.run();
        }
    }

    private void setProgress(float value) {
        progress.setValue(value);
    }

    /**
     * Delivery goes through deliverResult, which checks only isCurrent and not isStale. So an
     * error raised after failNoNetwork marked the request still reaches data, while one from an
     * older id or after cancel is dropped.
     */
    private void reportError(int currentRequestId, String zipName, String md5, Exception exception) {
        Bundle result = new Bundle();
        result.putString("type", "down-err");
        result.putString("name", zipName);
        result.putString("md5", md5);
        result.putString("reason", exception.toString());
        handler.post(() -> deliverResult(currentRequestId, result));
    }

    private void postIfActive(int currentRequestId, Runnable action) {
        handler.post(() -> runIfActive(currentRequestId, action));
    }

    /**
     * Runs under the same lock as cancel and fetchPicture, so a cancel cannot fall between the
     * staleness check and the assignment and leave the new call running. Returns false once the
     * request is stale.
     */
    private synchronized boolean replaceCall(int currentRequestId, Call nextCall) {
        if (isStale(currentRequestId)) {
            return false;
        }
        call = nextCall;
        return true;
    }

    /**
     * Cancels first, so posted results of the running request are dropped once the observers are
     * gone.
     */
    private void removeObservers(LifecycleOwner owner) {
        cancel();
        isLoaded.removeObservers(owner);
        data.removeObservers(owner);
        progress.removeObservers(owner);
    }

    /**
     * Checks staleness before each write; a stale request throws InterruptedIOException, which
     * downloadWithRetry's catch turns into a silent return. Progress is posted only when the whole
     * percentage changes. With contentLength 40000, the first 8192-byte chunk gives 20 percent and
     * posts 0.2048. An unknown length (-1) skips both progress and the size check.
     */
    private void saveResponseBody(ResponseBody body, File file, int currentRequestId) throws IOException {
        long contentLength = body.contentLength();
        byte[] buffer = new byte[8192];
        try (InputStream inputStream = body.byteStream();
             OutputStream outputStream = new FileOutputStream(file)) {
            int bytesRead;
            long totalBytesRead = 0;
            int lastPercentage = -1;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                if (isStale(currentRequestId)) {
                    throw new InterruptedIOException("Picture download cancelled");
                }
                outputStream.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;

                if (contentLength > 0) {
                    int percentage = (int) (totalBytesRead * 100L / contentLength);
                    if (percentage != lastPercentage) {
                        lastPercentage = percentage;
                        float value = (float) totalBytesRead / (float) contentLength;
                        postIfActive(currentRequestId, () -> setProgress(value));
                    }
                }
            }
            // A known length the copied count does not match, such as a stream ending at 30000 of
            // 40000 bytes, fails the attempt.
            if (contentLength >= 0 && totalBytesRead != contentLength) {
                throw new IOException("Incomplete picture download: "
                        + totalBytesRead + "/" + contentLength);
            }
        } finally {
            // Closing the body here releases the response whatever the copy loop or the size check
            // threw.
            body.close();
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        copyStream(new FileInputStream(src), dst);
    }

    /**
     * in is closed along with the output, because the BufferedInputStream wrapping it is a try
     * resource; copyFile's FileInputStream is released the same way.
     */
    public static void copyStream(final InputStream in, final File dst) throws IOException {
        try (InputStream inputStream = new BufferedInputStream(in);
             OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(dst))) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
    }

    private static void deleteQuietly(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Makes at most three attempts (attempt 0, 1 and 2) and stops early once the request is stale.
     * Each attempt downloads into a fresh hidden temp file in dir and installs it as dir/zipName;
     * finally deletes the temp file on every exit. Here zipName is the archive name without its
     * suffix, and zipPath is the full archive name that errors report. A null dir, which
     * getExternalFilesDir can return, fails each attempt with an IOException.
     */
    private void downloadWithRetry(Call nextCall, File dir, String zipName, String zipPath,
                                   String md5, int currentRequestId, Context context) {
        for (int attempt = 0; attempt <= 2 && !isStale(currentRequestId); attempt++) {
            // Checking before each attempt reports a missing network at once instead of using up
            // an attempt on it.
            if (NetworkWatcher.isOffline(context)) {
                failNoNetwork(currentRequestId, zipPath, md5);
                return;
            }
            File tempFile = null;
            try {
                if (dir == null || !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Picture storage is unavailable");
                }
                tempFile = File.createTempFile(".picture-download-", ".zip", dir);
                // The watcher's callback fails the request through failNoNetwork. The watcher is
                // closed once the body is saved or the attempt throws.
                try (NetworkWatcher ignored = new NetworkWatcher(context,
                        () -> reportNoNetwork(currentRequestId, zipPath, md5))) {
                    if (isStale(currentRequestId)) {
                        return;
                    }
                    Response<ResponseBody> response = nextCall.execute();
                    ResponseBody body = response.body();
                    // Both bodies are closed before throwing, so a failed HTTP reply releases its
                    // connection.
                    if (!response.isSuccessful() || body == null) {
                        if (body != null) {
                            body.close();
                        }
                        if (response.errorBody() != null) {
                            response.errorBody().close();
                        }
                        throw new IOException("Picture download failed, HTTP " + response.code());
                    }
                    saveResponseBody(body, tempFile, currentRequestId);
                }
                // The request can go stale after the last read, in which case nothing is installed
                // or reported.
                if (isStale(currentRequestId)) {
                    return;
                }
                // installPicture receives the staleness check as a callback.
                PictureArchives.installPicture(tempFile, new File(dir, zipName), zipName,
                        () -> isStaleCallback(currentRequestId));
                postIfActive(currentRequestId, this::setLoaded);
                return;
            } catch (Exception exception) {
                // A stale request's failure, such as a call cancelled mid-read, is not reported.
                if (isStale(currentRequestId)) {
                    return;
                }
                if (NetworkWatcher.isOffline(context)) {
                    failNoNetwork(currentRequestId, zipPath, md5);
                    return;
                }
                // A Retrofit Call executes only once, so a retry runs a clone. replaceCall
                // publishes the clone so cancel can reach it, or ends the loop if the request went
                // stale meanwhile.
                if (attempt < 2) {
                    nextCall = nextCall.clone();
                    if (!replaceCall(currentRequestId, nextCall)) {
                        return;
                    }
                    continue;
                }
                // Reached only on the third failure, so the last exception is reported and the
                // loop then ends.
                reportError(currentRequestId, zipPath, md5, exception);
            } finally {
                deleteQuietly(tempFile);
            }
        }
    }

    /**
     * Stores the id in cancelledRequest, cancels the in-flight call and reports "No network
     * connection". The lock and the isStale check let only the first of several offline detections
     * for a request report.
     */
    private synchronized void failNoNetwork(int currentRequestId, String zipPath, String md5) {
        if (isStale(currentRequestId)) {
            return;
        }
        cancelledRequest = currentRequestId;
        if (call != null) {
            call.cancel();
        }
        reportError(currentRequestId, zipPath, md5, new IOException("No network connection"));
    }

    public static PictureDownloader newInstance() {
        return new PictureDownloader();
    }

    private boolean isStale(int currentRequestId) {
        // Stale means a later fetchPicture or cancel changed requestId or set cancelled, or
        // failNoNetwork marked this id.
        return !isCurrent(currentRequestId) || cancelledRequest == currentRequestId;
    }

    private boolean isCurrent(int currentRequestId) {
        return !cancelled && currentRequestId == requestId.get();
    }

    /**
     * Runs on the main looper, posted by fetchPicture. It is skipped if a newer request or cancel
     * came first.
     */
    private void resetState(int currentRequestId) {
        if (!isCurrent(currentRequestId)) {
            return;
        }
        isLoaded.setValue(false);
        this.data.setValue(null);
        progress.setValue(0.0f);
    }

    private void startDownload(Call nextCall, File dir, String zipName, String zipPath,
                               String md5, int currentRequestId, Context context) {
        downloadWithRetry(nextCall, dir, zipName, zipPath, md5, currentRequestId, context);
    }

    private void reportNoNetwork(int currentRequestId, String zipPath, String md5) {
        failNoNetwork(currentRequestId, zipPath, md5);
    }

    private boolean isStaleCallback(int currentRequestId) {
        return isStale(currentRequestId);
    }

    private void setLoaded() {
        isLoaded.setValue(true);
    }

    private void deliverResult(int currentRequestId, Bundle result) {
        if (isCurrent(currentRequestId)) {
            data.setValue(result);
        }
    }

    /**
     * Bumping requestId and setting cancelled make every running and posted step of the current
     * request stale; only the next fetchPicture clears cancelled.
     */
    public synchronized void cancel() {
        cancelled = true;
        requestId.incrementAndGet();
        if (call != null) call.cancel();
        call = null;
    }

    public void bindLoadingActivity2024(LoadingActivity2024 activity) {
        removeObservers(activity);
    }

    public void bindLoadingActivity(LoadingActivity activity) {
        removeObservers(activity);
    }

    public void load(CBPicture cbPicture, Context context, final boolean isFinish, Activity activity, View sharedView) {
        loadPicture(cbPicture, context, isFinish, activity, false, sharedView);
    }

    /**
     * A cached "t" file with isFinish opens the finish screen. When CacheUtilsKt.isPendingDownload
     * is true, the archive bundled in the app's assets is copied, installed and the loading screen
     * opened. If any of those steps throws, it falls back to the download loading screen.
     * Otherwise the loading screen opens directly, with ads unless noAds.
     */
    public void loadPicture(CBPicture cbPicture, final Context context, final boolean isFinish, Activity activity, boolean noAds, View sharedView) {
        String fileName = cbPicture.getFileName();
        int type = cbPicture.getPicGameType();

        //invoke cache recommend
        SimilarRecommendCache.fetchRecommend(fileName, SimilarRecommendCache.recommendSuffix, null);

        File file = CacheUtilsKt.getCacheFile(fileName, "t");
        if (file.exists() && isFinish) {
            PictureNavigator.openFinishScreen(cbPicture, activity, sharedView);
            return;
        }
        File assetTempFile = null;
        if (CacheUtilsKt.isPendingDownload(fileName)) {
            try {
                File zipFile = new File(CacheUtilsKt.getCacheDirPath(fileName));
                assetTempFile = File.createTempFile(".picture-asset-", ".zip",
                        zipFile.getParentFile());

                // The bundled archive name comes from the A/B config, given "_b" when
                // CBApp.useBigZip is set and "_s" otherwise.
                String suffix = CBApp.useBigZip ? "_b" : "_s";
                String zipName = AbTestConfig.getInstance().resolveDataZip(context, fileName, suffix);
                copyStream(context.getAssets().open(zipName), assetTempFile);
                // The bundled install gets a stale check that always returns false.
                PictureArchives.installPicture(assetTempFile, zipFile, fileName, () -> false);
                PictureNavigator.startLoading(fileName, true, activity, type, sharedView);
            } catch (Exception e) {
                deleteQuietly(assetTempFile);
                PictureNavigator.startDownloadLoading(cbPicture, activity, sharedView);
            } finally {
                deleteQuietly(assetTempFile);
            }
        } else {
            PictureNavigator.startLoadingActivity(fileName, true, activity, type, !noAds, sharedView);
        }
    }

    /**
     * The new id makes any earlier request stale, and its call is cancelled. Posts run in order on
     * the main looper, so the reset to false, null and 0 precedes every result of this request,
     * including an immediate offline error.
     */
    public synchronized void fetchPicture(String zipName, String md5, Context context) {
        int currentRequestId = requestId.incrementAndGet();
        cancelled = false;
        if (call != null) call.cancel();
        call = null;
        handler.post(() -> resetState(currentRequestId));
        if (NetworkWatcher.isOffline(context)) {
            failNoNetwork(currentRequestId, zipName, md5);
            return;
        }
        // The archive is installed under the stripped name, while error bundles carry the full
        // zipName.
        String fileName = PictureArchives.stripArchiveSuffix(zipName);
        File parentFile = context.getExternalFilesDir("data");
        String zipUrlPre = Hosts.of(AbTestConfig.getInstance().getZipUrlPrefix());
        String url = zipUrlPre + zipName;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(zipUrlPre)
                .client(PictureDownloader.httpClient)
                .build();

        DownloadService service = retrofit.create(DownloadService.class);
        Call networkCall = service.fetchStream(url);
        // Stored before the background task starts, so cancel can reach the call right away.
        this.call = networkCall;
        // The background work holds the application context rather than the caller's.
        Context applicationContext = context.getApplicationContext();

        CBApp.instance.getAppExecutors().backgroundExecutor().execute(
                () -> startDownload(networkCall, parentFile, fileName, zipName, md5, currentRequestId, applicationContext));
    }
}
