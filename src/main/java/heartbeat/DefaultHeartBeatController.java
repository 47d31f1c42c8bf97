/*
 * Records and reports usage heartbeats. storeHeartBeat saves the current time and user agent into
 * a HeartBeatStorage, and getHeartBeatsEncoded later drains every stored entry into a
 * gzip-compressed, Base64-encoded JSON string. Both do their storage work on the injected
 * background executor while holding a lock on the controller, so a save cannot interleave with a
 * read-then-delete. Both return an already completed task when DeviceState reports the context
 * unavailable, and storing is also skipped when no HeartBeatConsumer is registered. component()
 * declares the dependencies the container must supply and how it builds the controller.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import annotations.BackgroundQualifier;

import app.AppInstance;

import components.ComponentSpec;
import components.DependencySpec;
import components.QualifiedKey;

import device.DeviceState;

import providers.BannerAdapter;

import useragent.UserAgentSource;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultHeartBeatController implements HeartBeatInfo, HeartBeatController {
    private final BannerAdapter storageProvider;
    private final Set consumers;

    private final Executor executor;

    private final BannerAdapter userAgentProvider;

    private final Context context;


    private DefaultHeartBeatController(final Context applicationContext, final String firebaseApplicationId, Set consumers, BannerAdapter userAgentProvider, Executor executor) {
        // Storage is passed as a lambda, so a new HeartBeatStorage for this application id is
        // constructed on each get() call rather than here.
        this(() -> new HeartBeatStorage(applicationContext, firebaseApplicationId),
                consumers,
                executor,
                userAgentProvider,
                applicationContext);
    }

    public static ComponentSpec component() {
        QualifiedKey<Executor> backgroundExecutor = QualifiedKey.of(BackgroundQualifier.class, Executor.class);
        // Context, AppInstance and the background-qualified Executor are required; consumers
        // arrive as a set that may be empty, and the user-agent source as a provider that is
        // resolved only when a heartbeat is saved.
        return ComponentSpec.builder(DefaultHeartBeatController.class, HeartBeatInfo.class, HeartBeatController.class).add(DependencySpec.required(Context.class)).add(DependencySpec.required(AppInstance.class)).add(DependencySpec.setOf(HeartBeatConsumer.class)).add(DependencySpec.providerOf(UserAgentSource.class)).add(DependencySpec.requiredQualified(backgroundExecutor)).factory(container -> new DefaultHeartBeatController((Context) container.get(Context.class),
                ((AppInstance) container.get(AppInstance.class)).getApplicationId(),
                container.setOf(HeartBeatConsumer.class),
                container.getProvider(UserAgentSource.class),
                (Executor) container.getQualified(backgroundExecutor))).build();
    }

    @Override
    public Task getHeartBeatsEncoded() {
        if (!DeviceState.isAvailable(this.context)) {
            return Tasks.forResult("");
        }else{
            final DefaultHeartBeatController defaultHeartBeatController = this;
            return Tasks.call(this.executor, () -> {
                synchronized (defaultHeartBeatController) {
                    HeartBeatStorage storageHandle = (HeartBeatStorage) defaultHeartBeatController.storageProvider.get();
                    List heartBeats = storageHandle.getAllHeartBeats();
                    // Stored entries are cleared right after they are read, so each heartbeat
                    // appears in only one encoded payload.
                    storageHandle.deleteAllHeartBeats();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < heartBeats.size(); i++) {
                        HeartBeatResult heartBeatResult = (HeartBeatResult) heartBeats.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("agent", heartBeatResult.getUserAgent());
                        jsonObject.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                        jsonArray.put(jsonObject);
                    }
                    // The resulting JSON looks like
                    // {"heartbeats":[{"agent":"...","dates":[...]}],"version":"2"}; an empty store
                    // yields an empty heartbeats array.
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", jsonArray);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        // Gzip writes into the Base64 stream, which writes into the byte buffer.
                        // The inner try closes gzip first, so its trailer is encoded before the
                        // Base64 stream flushes its last characters, and the buffer is read only
                        // after both streams are closed.
                        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gzipOutputStream.write(payload.toString().getBytes("UTF-8"));
                        }
                    }
                    return byteArrayOutputStream.toString("UTF-8");
                }
            });
        }
    }


    public Task storeHeartBeat() {
        // An empty consumer set skips both the availability check and the save; the returned task
        // is already complete with null.
        if (this.consumers.size() <= 0) {
            return Tasks.forResult(null);
        }else{
            if (!DeviceState.isAvailable(this.context)) {
                return Tasks.forResult(null);
            }
            final DefaultHeartBeatController defaultHeartBeatController = this;
            return Tasks.call(this.executor, () -> {
                // The timestamp is wall-clock milliseconds taken inside the lock, paired with the
                // user agent fetched from the provider at save time.
                synchronized (defaultHeartBeatController) {
                    ((HeartBeatStorage) defaultHeartBeatController.storageProvider.get()).saveHeartBeat(System.currentTimeMillis(), ((UserAgentSource) defaultHeartBeatController.userAgentProvider.get()).getUserAgent());
                }
                return null;
            });
        }
    }


    /**
     * Both providers are only stored here and are dereferenced only inside executor tasks, so
     * neither the storage nor the user-agent source is created during construction.
     */
    DefaultHeartBeatController(BannerAdapter storageProvider, Set consumers, Executor executor, BannerAdapter userAgentProvider, Context context) {
        this.storageProvider = storageProvider;
        this.consumers = consumers;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }
}
