/*
 * Loads coloring pictures and collection artwork into ImageViews through Glide, or only preloads
 * them into Glide's caches when no view is given. A picture load runs from LoadRequestBuilder to
 * LoadRequest to loadPictureFile. loadPictureFile looks up the local cache file off the main
 * thread, then hands one of three sources to loadUri, loadResource or loadUrlSized. Loads go
 * through requestManager, which yields null once the hosting Activity is finishing or destroyed,
 * and the load is then skipped. Collection loaders build URLs from the collection_file_url string
 * resource, and picture loads read the CBApp flags showTypePlaceholders and useMidSizeImages each
 * time they run.
 */
package app.daily;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.analytics.CacheUtilsKt;
import app.network.Hosts;
import app.ui.RippleHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public abstract class PictureLoader {

    public static RippleHelper cropTransform = new RippleHelper();

    // Bundled drawable for "mystery" and "pixel" pictures that are not finished. Returns 0 when
    // the picture is finished, has no filename, matches neither or the placeholders are off.
    private static int placeholderResId(String fileName, boolean finished) {
        // Only unfinished pictures get a placeholder; loadPictureFile passes wallpaper || finished
        // here, so a wallpaper never gets one. "mystery" is tested first, so a name holding both
        // words gets pic_mystery.
        if (!finished && fileName != null) {
            if (CBApp.showTypePlaceholders) {
                if (fileName.contains("mystery")) {
                    return R.drawable.pic_mystery;
                } else if ( fileName.contains("pixel") ) {
                    return R.drawable.pic_pixel;
                }
            }
        }

        // 0 works as the "none" value because Android never assigns 0 as a resource ID.
        return 0;
    }

    // True when the Activity hosting the ImageView is finishing/destroyed, so a load must not be
    // started against it. A wrapped context is unwrapped to find the underlying Activity.
    private static boolean isActivityGone(ImageView view) {
        // A null view means a load against the app context, which has no Activity that could be
        // gone.
        if (view == null) {
            return false;
        }

        Context context = view.getContext();

        // Walks the wrapper chain, e.g. a ContextThemeWrapper around an Activity; Activity is
        // itself a ContextWrapper, so the check inside the loop catches it. A null base ends the
        // loop, since null is no ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            Context base = ((ContextWrapper) context).getBaseContext();

            // Stops a wrapper whose base is itself from looping forever.
            if (base == context) {
                break;
            }

            context = base;
        }

        // Application and other non-Activity contexts count as alive.
        return false;
    }

    // Glide request manager for the view's lifecycle, or for the app context when there is no
    // view; null if the hosting Activity is already gone (callers must null-check).
    private static RequestManager requestManager(ImageView view) {
        // Glide rejects loads for a destroyed Activity with an exception, so this check has to
        // come before Glide.with.
        if (isActivityGone(view)) {
            return null;
        }

        // Glide.with(view) ties the request to the view's Fragment or Activity, so it is cleared
        // when that lifecycle ends; the app context lasts as long as the process.
        return view == null ? Glide.with(CBApp.appContext)
            : Glide.with(view);
    }

    // Picks the local cache file for a picture: with wallpaper, the "f" file (bare or with
    // ".png") when one exists; with scaled, the file in "fin_pic_pool"; otherwise the "t" file.
    private static File resolveCachedFile(String fileName, boolean wallpaper, boolean scaled) {
        // The "t" file is computed up front because the wallpaper branch falls back to it.
        File defFile = CacheUtilsKt.getCacheFile(fileName, "t");
        File file = defFile;

        if (wallpaper) {
            file = CacheUtilsKt.getCacheFile(fileName, "f");

            if (!file.isFile()) {
                // Example: when no "f" cache file exists for the name, the same path plus ".png"
                // is tried before falling back to "t".
                file = new File(file.getAbsolutePath() + ".png");

                if (!file.isFile()) {
                    file = defFile;
                }
            }
        } else if (scaled) {
            // Key and suffix are swapped here, with "fin_pic_pool" as the key. No existence check
            // is made; loadPictureFile tests existence through CachedFile and falls through to a
            // placeholder or the URL.
            file = CacheUtilsKt.getCacheFile("fin_pic_pool", fileName);
        }

        return file;
    }

    public static void loadPicture(CBPicture cBPicture, Context context, ImageView view) {
        loadPictureWithPlaceholder(cBPicture, context, view, null);
    }

    public static void loadPictureWithPlaceholder(CBPicture cBPicture, Context context, ImageView view, Drawable ph) {
        // A finished picture counts as wallpaper when its name contains "wallpaper", or, below,
        // when it is special.
        boolean wallpaper = cBPicture.isFinished() && cBPicture.getFileName().contains("wallpaper");
        boolean special = false;

        // Both patterns are tested because "DSSPV" does not contain "DSPV". Example: a finished
        // "DSPV_3" becomes special and wallpaper, so the "f" cache file is tried; an unfinished
        // "DSSPV_3" stays non-wallpaper and is fetched by URL with "_d".
        if (cBPicture.getFileName().contains("DSPV") || cBPicture.getFileName().contains("DSSPV")) {
            special = true;
        }

        if (cBPicture.isFinished() && special) {
            wallpaper = true;
        }

        // Scaled and callback are never set here, so the lookup uses only the "t" or "f" file and
        // no result is reported.
        LoadRequest request = new LoadRequestBuilder(cBPicture.getFileName(), context).setCropped(false)
            .setSpecial(special)
            .setFinished(cBPicture.isFinished())
            .setWallpaper(wallpaper)
            .setPlaceholder(ph)
            .build();

        // With no view the request only preloads into Glide's caches.
        if (view !=null) {
            request.loadInto(view);
        } else {
            request.load();
        }
    }

    public static void loadImage(Context context, String url, ImageView view) {
        loadImageWithListener(context, url, view, null);
    }

    /**
     * A null url does nothing and reports nothing to the listener.
     */
    public static void loadImageWithListener(Context context, String url, ImageView view, RequestListener listener) {
        if (url != null) {
            RequestManager requestManager = requestManager(view);

            if (requestManager != null) {
                // A fresh RippleHelper model is loaded as the thumbnail request, shown until the
                // full image is ready.
                requestManager.load(Hosts.of(url))
                        .listener(listener)
                        .thumbnail(requestManager.load(new RippleHelper()))
                        .into(view);
            }
        }

    }

    /**
     * Collection asset loaders. Each appends a suffix to the collection_file_url base plus the
     * collection name (spaces replaced by underscores) and loads the image into the given
     * ImageView. Some of them preload the image instead when the ImageView is null.
     */

    // Collection head image (<name>_head.jpg).
    public static void loadCollectionHead(Context context, String collectionName, ImageView view) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            // Only spaces are replaced; e.g. "Ocean Life" becomes "Ocean_Life_head.jpg", appended
            // to Hosts.of of the collection_file_url string.
            String assetKeyFileName = collectionName.replace(" ", "_");
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + "_head.jpg";

            // circleCrop shows the head image clipped to a circle.
            requestManager.load(urlStr).circleCrop().into(view);
        }
    }

    // Badge (<name>_badge.jpg, or <name>_badge_grey.jpg when not finished). When not finished,
    // the <name>_badge.jpg image is preloaded as well.
    public static void loadCollectionBadge(Context context, String collectionName, ImageView view, boolean collectionFinished) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            // Example: an unfinished "Ocean Life" shows "Ocean_Life_badge_grey.jpg".
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + (collectionFinished ? "_badge.jpg" : "_badge_grey.jpg");

            requestManager.load(urlStr)
                    .into(view);

            if (!collectionFinished) {
                String colorURLStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + "_badge.jpg";

                // The colored badge is preloaded through the app context, so the request is not
                // tied to the view's lifecycle and the image sits in Glide's cache once the
                // collection is finished.
                Glide.with(CBApp.appContext).asBitmap()
                    .load(colorURLStr)
                    .preload();
            }
        }
    }

    // Collection banner (<name>_banner.jpg).
    public static void loadCollectionBanner(Context context, String collectionName, ImageView view) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + "_banner.jpg";

            requestManager.load(urlStr)
                .thumbnail(requestManager.load(new RippleHelper()))
                .into(view);
        }
    }

    // Main collection banner (<name>_banner_main.jpg), with a load listener.
    public static void loadCollectionBannerMain(Context context, String collectionName, ImageView view, RequestListener listener) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + "_banner_main.jpg";

            requestManager.load(urlStr)
                .listener(listener)
                .thumbnail(requestManager.load(new RippleHelper()))
                .into(view);
        }
    }

    // Collection button (<name>_button.jpg). With no view, preloads it instead.
    public static void loadCollectionButton(String collectionName, ImageView view) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            // This loader takes no Context, so the string resource is read from CBApp.appContext.
            String urlStr = Hosts.of(CBApp.appContext.getString(R.string.collection_file_url)) + assetKeyFileName + "_button.jpg";

            // With a null view, requestManager returned the app-context manager, so the preload is
            // not tied to any screen.
            if (view != null) {
                requestManager.load(urlStr)
                        .thumbnail(requestManager.load(new RippleHelper()))
                        .into(view);
            }
            else {
                // preload() with no size decodes at the original image size.
                requestManager.asBitmap()
                    .load(urlStr)
                    .preload();
            }
        }
    }

    // Collection corner (<name>_corner_bg.jpg or <name>_corner.jpg).
    public static void loadCollectionCorner(Context context, String collectionName, ImageView view, boolean bluring) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            // bluring picks "_corner_bg.jpg" over "_corner.jpg".
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + (bluring ? "_corner_bg.jpg" : "_corner.jpg");

            requestManager.load(urlStr)
                .into(view);
        }
    }

    // Collection image (<name>.jpg). With no view, preloads it instead.
    public static void loadCollectionImage(Context context, String collectionName, ImageView view) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + ".jpg";

            if (view != null) {
            // This is the only collection loader that applies centerCrop, filling the view and
            // trimming the overflow.
            requestManager.load(urlStr)
                    .thumbnail(requestManager.load(new RippleHelper()))
                    .centerCrop()
                    .into(view);
            } else {
            requestManager.asBitmap()
                .load(urlStr)
                .preload();
            }
        }
    }

    // Collection photo (<name>_ph.jpg).
    public static void loadCollectionPhoto(Context context, String collectionName, ImageView view) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            String urlStr = Hosts.of(context.getString(R.string.collection_file_url)) + assetKeyFileName + "_ph.jpg";

            requestManager.load(urlStr)
                .thumbnail(requestManager.load(new RippleHelper()))
                .into(view);
        }
    }

    // Collection card (<name>_card.jpg). With no view, preloads it instead.
    public static void loadCollectionCard(String collectionName, ImageView view) {
        RequestManager requestManager = requestManager(view);

        if (requestManager != null) {
            String assetKeyFileName = collectionName.replace(" ", "_");
            String urlStr = Hosts.of(CBApp.appContext.getString(R.string.collection_file_url)) + assetKeyFileName + "_card.jpg";

            if (view != null) {
                requestManager.load(urlStr)
                        .thumbnail(requestManager.load(new RippleHelper()))
                        .into(view);
            }
            else {
                requestManager.asBitmap()
                    .load(urlStr)
                    .preload();
            }
        }
    }

    /**
     * Snapshot taken on the io thread: file stays null when the path did not exist, so the
     * main-thread check in loadPictureFile falls through to a placeholder or the URL.
     */
    private static class CachedFile {
        File file;
        /**
         * Used as the Glide signature in loadUri, so a file rewritten in place gets a new cache
         * key.
         */
        long lastModified;

        public CachedFile(File file) {
            if (file.exists()) {
                this.file = file;
                this.lastModified = file.lastModified();
            }
        }
    }


    /**
     * Value object handed to loadPictureFile; afterwards the only state that still matters is the
     * cancelled flag.
     */
    public static class LoadRequest {
        public String fileName;
        public Context context;
        public boolean wallpaper;
        public boolean special;
        public boolean cropped;
        /**
         * Sends the cache lookup to the "fin_pic_pool" file when wallpaper is false.
         */
        public boolean scaled;
        public boolean finished;
        public Drawable placeholder;
        /**
         * Receives onResult(true) when an image is ready in a view; it is not called on failure,
         * on a preload or when the load is skipped.
         */
        public LoadCallback callback;
        /**
         * Read once, on the main thread after the cache lookup; cancelling after that leaves any
         * started Glide load running.
         */
        private boolean cancelled = false;

        static boolean isCancelled(LoadRequest req) {
            return req.cancelled;
        }

        /**
         * Takes effect only if called before the background cache lookup returns.
         */
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * With a null view each source only preloads, and the callback is never invoked.
         */
        public void load() {
            loadPictureFile(this.context, this.fileName, null,
                this.wallpaper, this.cropped, this.special, this.scaled, this.finished, this.placeholder, this);
        }

        public void loadInto(ImageView view) {
            loadPictureFile(this.context, this.fileName, view,
                this.wallpaper, this.cropped, this.special, this.scaled, this.finished, this.placeholder, this);
        }

        public interface LoadCallback {
            void onResult(boolean filterReady);
        }
    }

    /**
     * Boolean flags default to false and placeholder and callback to null until set; fileName and
     * context come from the constructor.
     */
    public static class LoadRequestBuilder {
        public String fileName;
        public Context context;
        public boolean wallpaper;
        public boolean special;
        public boolean cropped;
        public boolean scaled;
        public boolean finished;
        public Drawable placeholder;
        public LoadRequest.LoadCallback callback;

        public LoadRequestBuilder(String fileName, Context context) {
            this.fileName = fileName;
            this.context = context;
        }

        /**
         * Copies each field into a new LoadRequest, so later setter calls do not change requests
         * already built.
         */
        public LoadRequest build() {
            LoadRequest request = new LoadRequest();
            request.fileName = this.fileName;
            request.context = this.context;
            request.wallpaper = this.wallpaper;
            request.special = this.special;
            request.cropped = this.cropped;
            request.scaled = this.scaled;
            request.placeholder = this.placeholder;
            request.finished = this.finished;
            request.callback = this.callback;
            return request;
        }

        public LoadRequestBuilder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public LoadRequestBuilder setCallback(LoadRequest.LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public LoadRequestBuilder setWallpaper(boolean wallpaper) {
            this.wallpaper = wallpaper;
            return this;
        }

        public LoadRequestBuilder setFinished(boolean finished) {
            this.finished = finished;
            return this;
        }

        public LoadRequestBuilder setSpecial(boolean special) {
            this.special = special;
            return this;
        }

        public LoadRequestBuilder setCropped(boolean cropped) {
            this.cropped = cropped;
            return this;
        }

        public LoadRequestBuilder setScaled(boolean scaled) {
            this.scaled = scaled;
            return this;
        }
    }

    // Main picture loader. Resolves the local cache file on a background scheduler, then on the
    // main thread stops if the request was cancelled or the activity is gone; otherwise loads the
    // cached file (keyed by its lastModified), else a bundled placeholder drawable, else the
    // picture's URL with the size suffix chosen by the flags.
    public static void loadPictureFile(Context context, String fileName, ImageView view, boolean wallpaper, boolean cropped, boolean special, boolean scaled, boolean finished, Drawable ph, LoadRequest req) {
        // An empty name loads nothing and reports nothing; fileName must not be null, since equals
        // is called on it.
        if (fileName.equals("")) {
            return;
        }

        // map runs on the subscribing thread, which subscribeOn makes the io scheduler, so the
        // file-system checks stay off the main thread.
        Observable<CachedFile> observable = Observable.just(fileName)
                    .map(name -> resolveCachedFile(name, wallpaper, scaled))
                    .map(f -> new CachedFile(f));

        // Results come back on the main thread, where Glide loads into views have to start.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((cachedFile -> {
                    // Checked here because the request may have been cancelled or the Activity
                    // closed during the io lookup.
                    if (LoadRequest.isCancelled(req) || isActivityGone(view)) {
                        return;
                    }

                    // exists() is checked again because the file may have been removed since the
                    // snapshot.
                    if (cachedFile.file != null && cachedFile.file.exists()) {
                        long lastModified = cachedFile.lastModified;

                        loadUri(Uri.fromFile(cachedFile.file), view, lastModified, req.callback);
                        return;
                    }

                    // Example: an unfinished "mystery_5" with placeholders on gets pic_mystery and
                    // never reaches the URL.
                    int placeholder = placeholderResId(fileName, wallpaper || finished);

                    if (placeholder != 0) {
                        loadResource(placeholder, view, ph, req.callback);
                        return;
                    }

                    String url = CBPicture.getURLByName(fileName, context);
                    // Example: mid-size on, not cropped, not finished and special gives type 2, so
                    // loadUrlSized appends "_mid_d".
                    int type = CBApp.useMidSizeImages ? 2 : 1;

                    if (cropped) {
                        type = 3;
                    }

                    // Finished wins over cropped: type 4 has no case in loadUrlSized, so the
                    // finish URL is used as it is.
                    if (finished) {
                        url = CBPicture.getFinishURLByName(fileName, context);
                        type = 4; // finished URL, no size suffix
                    }

                    loadUrlSized(url, view, type, special, ph, req.callback);
                }));
    }

    public static void prefetchPlaceholder(Context context, String fileName, ImageView view) {
    }

    // Loads a bundled drawable into the view. With no view, preloads it at 256 x 256 instead.
    private static void loadResource(int resId, ImageView view, Drawable ph, LoadRequest.LoadCallback callback) {
        RequestManager requestManager = requestManager(view);

        if (requestManager == null) {
            return;
        }

        if (view != null) {
            // The bundled drawable is not written to Glide's disk cache; ph, if any, shows as the
            // thumbnail while it loads.
            requestManager.load(resId)
                .thumbnail(requestManager.load(ph))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide pass the failure on to the view's target; the
                        // callback is not called.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Without asBitmap the loaded resource is a Drawable, so the cast holds.
                        return notifyCallback((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean notifyCallback(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                        if (callback != null) {
                            callback.onResult(true);
                        }

                        // Returning false lets Glide go on to set the drawable on the view.
                        return false;
                    }
                })
                .into(view);
        } else {
            int w;
            int h;
            // 256 x 256 is the decode size for the preload; with no view there is no view size to
            // use.
            w = 256;
            h = 256;
            requestManager.load(resId)
                .preload(w, h);
        }
    }

    // Loads a cached file into the view (or preloads it with no view), keyed by the file's
    // lastModified through a signature.
    private static void loadUri(Uri uri, ImageView view, long lastModified, LoadRequest.LoadCallback callback) {
        RequestManager requestManager = requestManager(view);

        if (requestManager == null) {
            return;
        }

        if (view != null) {
            // The lastModified signature makes a file rewritten at the same path load fresh
            // instead of from the memory cache, and the local file is not copied into Glide's disk
            // cache.
            requestManager.load(uri)
                .signature(new ObjectKey(lastModified))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return notifyCallback((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean notifyCallback(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                        if (callback != null) {
                            callback.onResult(true);
                        }

                        return false;
                    }
                })
                .into(view);
        } else {
            // The preload keeps the signature but uses Glide's default disk cache strategy.
            requestManager.asBitmap()
                .load(uri)
                .signature(new ObjectKey(lastModified))
                .preload();
        }
    }

    // Loads a remote picture with the size suffix for the type (none / "_mid" / "_big", each
    // followed by "_d" when special; type 4 adds nothing) into the view, or preloads it with no
    // view. Fires the callback once the image is ready.
    private static void loadUrlSized(String url, ImageView view, int type, boolean special, Drawable ph, LoadRequest.LoadCallback callback) {
        RequestManager requestManager = requestManager(view);

        if (requestManager == null) {
            return;
        }

        // Example: url "x" with type 3 and special gives "x_big_d"; type 1 without special leaves
        // "x"; any other type, such as 4, leaves url unchanged.
        switch (type) {
            case 1:
                url += special ? "_d" : "";
                break;
            case 2:
                url += "_mid" + ( special ? "_d" : "" );
                break;
            case 3:
                url += "_big" + ( special ? "_d" : "" );
                break;
        }

        if (view != null) {
            // Unlike loadResource and loadUri, no disk cache strategy is set, so Glide's default
            // applies to remote images.
            requestManager.load(Hosts.of(url))
                .thumbnail(requestManager.load(ph))
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return notifyCallback((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean notifyCallback(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                        if (callback != null) {
                            callback.onResult(true);
                        }

                        return false;
                    }
                })
                .into(view);
        } else {
            requestManager.asBitmap()
                .load(Hosts.of(url))
                .preload();
        }
    }
}
