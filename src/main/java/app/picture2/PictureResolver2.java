/*
 * Loads a coloring picture from cached stroke and sequence files, builds the bitmaps and renderer
 * needed to show it, and handles touches, auto-fill, replay and saving. openPicture joins any
 * earlier load thread and then calls loadPicture. loadPicture starts a background thread that runs
 * readStrokes, draws an index bitmap that maps pixels back to strokes, builds the line bitmap and
 * creates the painter. Touch and fill methods decode the index bitmap to find a stroke and hand it
 * to the renderer. They also record each placement as a (group, position) pair in the saved
 * sequence. The strokes, lines, groups, sequence and renderer are shared by all these paths, so
 * close() and destroy() must run only after loading has finished or has seen the destroyed flag.
 */
package app.picture2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.opengl.GLES10;
import android.os.Build;
import android.util.Pair;

import com.doodlemobile.doodle_bi.DoodleBI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;

import androidx.core.graphics.PathParser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.analytics.CacheUtilsKt;
import app.analytics.ColoringPrefs;
import app.analytics.EventBus;
import app.analytics.FrameState;
import app.analytics.GameConfig;
import app.analytics.PictureProgress;
import app.analytics.RippleEffect;
import app.util2.CloseUtils;

import app.render.BasePainter;
import app.render.GradientPainter;
import app.render.ShaderPainter;

import app.util3.ColoringFacade;

import lottie.animation.LottieDynamicAnimation;

public class PictureResolver2 extends PictureResolver {


    /**
     * Row index of the stroke most recently found under a touch by findStrokeAt; openPicture
     * resets it to 0.
     */
    public int lastKey;
    public int selectedCount;
    /**
     * Fillable strokes. Their position in this list is the value encoded in the index bitmap, so
     * the list must not be reordered after drawColorIndexBitmap has run.
     */
    public List<RippleEffect> strokes = new ArrayList();
    /**
     * Strokes that readStrokes classifies as having no color; they are written out between the
     * groups and the lines when saving.
     */
    public List extraStrokes = new ArrayList();
    /**
     * Outline strokes, that is strokes with a radius or a transparent fill; createLineBitmap draws
     * them, and mystery pictures clear them before that happens.
     */
    private List lines = new ArrayList();

    /**
     * The volatile flags below are written by the load thread and read by callers on other
     * threads.
     */
    public volatile boolean isWallpaper = false;
    public volatile boolean trackingEnabled = false;
    public volatile boolean useGpuBitmap = false;
    public volatile boolean isMystery = false;
    /**
     * Set at the end of readStrokes to whether the saved sequence covers every grouped stroke;
     * addStrokeIfAllowed refuses to place strokes while it is true.
     */
    public volatile boolean loaded = false;
    /**
     * Copied from the circle preference at load time; when set, drawNextStroke pops from
     * sortedStrokes instead of using groups.
     */
    public volatile boolean sortByOrder = false;
    /**
     * Copied from the vertical-switch preference; when set, drawNextStroke drains the height
     * buckets built by buildBuckets.
     */
    public volatile boolean bucketMode = false;
    /**
     * When set, drawWithEffects always passes false for the splitter flag to the renderer.
     */
    public volatile boolean disableOutline = false;
    public volatile boolean useBlend = false;


    /**
     * Painter created on the load thread once the bitmaps are ready. Until then, methods that call
     * it cannot be used.
     */
    private BasePainter renderer;
    /**
     * TimedEntry items whose animation stepTo is still advancing; onPause and onResume empty it.
     */
    private Queue pending = new LinkedList();
    /**
     * Highest sequence step already queued by stepTo, so repeated or backward calls do not queue a
     * stroke twice; -1 means nothing is queued yet.
     */
    private int highestIndex = -1;
    private boolean active = false;
    /**
     * Chosen by openPicture; when set, the shader painter gets no cached bitmap for the line
     * layer.
     */
    private boolean isFlat = false;

    /**
     * Size of the picture coordinate space: 1536 by 2732 for wallpapers, otherwise 2048 by 2048,
     * set by the load thread before strokes are read.
     */
    public volatile int width;
    public volatile int height;
    /**
     * Index bitmap from drawColorIndexBitmap, downscaled by the pool size; each pixel encodes the
     * position of a stroke in the strokes list.
     */
    public Bitmap bitmap;
    /**
     * The thread started by loadPicture; openPicture joins it so that two loads never fill the
     * shared lists at the same time.
     */
    Thread loadThread = null;

    /**
     * Three lists of strokes split by vertical position, each sorted by row index; drawNextStroke
     * removes strokes from their fronts.
     */
    private List buckets = new ArrayList();
    private int bucketCount = 3;
    /**
     * Divisor used to decide how many strokes each bucket gives up per drawNextStroke call.
     */
    private int bucketSize = 100;
    private int bucketIndex = 0;
    /**
     * Per-bucket count of strokes removed per call, computed as size / bucketSize + 1.
     */
    private List bucketSteps = new ArrayList();

    /**
     * Asset path split at its first digit by loadPicture; saveBins joins the two parts again to
     * name its output files.
     */
    String namePrefix;
    String nameSuffix;


    /**
     * The single instance. The constructor is private, and openPicture returns this object.
     */
    public static PictureResolver2 instance3 = new PictureResolver2();

    // Opaque ARGB colors parsed from the hex list below.
    private static List palette = new ArrayList();

    static {
        String[] hexColors = "463A4E\n60485A\n894999\nA67EB7\nBC7CA6\nBF8AA7\nD49BC4\nE49EC4\nA34778\nD464A1\nDF6DA6\nDD7DAF\nD66793\nE376A8\nEE86AE\nF097BE\nF097B8\nEFA1BC\nF3A9C3\nF3A9C9\n92556D\nA1505C\nBE5072\nCD4579\nE73D78\nEC6D7F\n862740\nE5003E\nE94957\nDD4660\nE56B70\nEC7274\nEA848C\nEA5006\nEB6148\nEC682C\nED6C00\nED6D2B\nEF8463\nF19478\nF3A093\nB65C22\nBA5537\nECA153\nF9C37B\nF8BD83\nF8C28D\nFACD8D\nF0D98F\nCEAF60\nF7B455\nFABE00\nFCCF3E\nFBC95E\nF5D95B\nFDD86C\nFEDD73\nFFF100\nF1E844\nFFEB28\nFFEF47\nFFE746\nF5E35F\nFFEB63\nFFF462\n6B8631\nA09A00\nD6D057\nD6E272\n596F00\nA2CB23\nAACE36\n97B564\nA0AD83\n567A55\n71BB48\n7DC058\n83C257\n6BBC6E\n80C26B\n8AC287\n9FCF88\n207F5C\n00925C\n00AA74\n2CB280\n63BD92\n3D6D64\n1C9393\n42B9AC\n538F8D\n7CA58F\n90AD98\n00AEB6\n00ACCB\n11B3D1\n6BC5CB\n7BBABE\n3D7599\n00A7E3\n00B4E8\n4EC1E6\n71C9E8\n80CDE7\n7FCDEC\n2A3F52\n004977\n0068A2\n0086C9\n0089CE\n035AA9\n255DA7\n0D64B0\n006DBB\n7AAACA\n70B4E4\n82C2EB\n313994\n7184BC\n6C88C4\n5C5973\n777CA1\n8585AA\n8D93C8\n869ACE\n8471B1\n9084A2\nAA96C6\n843F2D\n8B4E43\nBA5C4A\nC44D2B\nDA6844\nCE684D\nBC7E5D\nD3896B\nC9732F\nD39D57\nA18856\nBC925B\nDBB089\n91785F\nA4866A\nAE9183\n4E463E\n706047\n4B2C1F\n6C5037\n886449\nA27B5F\nDAAED0\nEAC9DF\nE9C9E0\nF1DDEC\nEDDDE9\nF4E1ED\nF7E9F2\nF6EFF6\nF6F0F3\nE6ADCD\nE8B2D0\nEABED1\nECCDD8\nF5D2DE\nFADCEA\nF5B8D3\nF7C2CE\nEAC8CE\nF8D1DE\nFBDEE3\nFDEEEE\nFDF0F6\nF5B6B3\nF7BEB7\nF7C2BB\nF8C8BD\nF8C8C0\nFADBD6\nFBDFD8\nFBDAC8\nFDBACD\nFCE8DC\nFCE8E1\nFDEAE6\nFDEFE7\nFEF3ED\nFEF7F3\nEDD0B8\nFBD9BF\nFBDDC5\nFCE1CA\nFCE1C8\nFCE3CD\nFEF1E6\nFEF3E9\nFEF7EF\nFFF8F2\nFFFCF7\nECD0AD\nF3D5AD\nF5DBB8\nFAE5C7\nFDE8C6\nFDE8D0\nFEEFDE\nFEF0DD\nFEF0DF\nF8F1E6\nFEF6EB\nF7E4B6\nF5E6C1\nF8EDCB\nF7ECD7\nFEF4E8\nF7F0E2\nFBD39C\nFEE4AB\nFEE7A9\nFDEABA\nFFF2C6\nFAF1D3\nFBF5DF\nEBEB9E\nECED8E\nFFF796\nFBF496\nFEF8B0\nFBF8C2\nFFFCD1\nFFFDE4\nFFFEEE\nFFFEF7\nCDE18D\nDEE88E\nD7E3A2\nDBE79D\nD8D99D\nE6EDAB\nE9EFB4\nADD1A4\nC4D4A2\nBEDC98\nCBE3B5\nD9E3C2\nDBEBC8\nEAF3D3\nF6F9E4\nF2F7E0\nACCCB0\nBFDFD8\nCFE7D1\nD8EDB8\nDFEED8\nECF5E3\nADDBD5\nB0DCDA\nBCE2E4\nC7E5DA\nC9E6E0\nEBF3EB\nEBF5F0\nEFF7F0\nF6FAF6\n91D2E5\nA2C8E0\nBED6E3\nD0EAED\nD2EBEE\nD4EAF2\nD8EEF4\nE0F1F4\nE6F4F7\nE7F4F3\nEDF6F2\nF4F9F6\n8FC6EC\n9AD2F3\nC0E4F1\nD3EBFA\nE6F2FB\nEAF4FC\nEAF4F9\nEDF7F7\nF5FBFE\nA1C8EB\nB4C2E3\nB7BFE0\nC0CBE3\nDAE2F3\nE3E7F5\nDFE8EF\nC1B8CD\nD0D1E9\nDED7DF\nDDD9EC\nEFE8F5\nE9E3F1\nEDE7F2\nEFECF6\nEFEBF5\nF4F1F8\nE1DEB3\nC9CEC3\nE2E4CE\nD2C7B3\nE4D7AB\nEFE6C9\nE9E0DA\nF5EFEC\n222327\n2F2722\n2F2721\n2F2725\n221815\n3E4448\n4C4845\n4C4944\n4C4948\n2F2521\n585F64\n666360\n66645F\n656464\nFFFFFF\n6D767C\n7D7C78\n7D7C77\n7D7D7D\n8B979E\n9F9F9B\n9F9F99\n9FA0A0\nA3ADB4\nB5B4B0\nBDB5AF\nB5B6B6\nB7C1C8\nC9C9C6\nC9C9C2\nC9CACA\nCED6DB\nDDDCD8\nDDDCD6\nDCDDDD\nD9E1E5\nEAEAE8\nE6E5E0\nE4E4E4\nE5EBEE\nF0F1F0\nEFEEE9\nEBECEC\nEAEFF2\nF2F3F3\nF3F2EC\nF2F3F3\nF0F5F7\nF8F7F2"
                .split("\n");
        for (int i = 0; i < hexColors.length; i++) {
            // Base-16 parsing gives only the low 24 bits, so the OR supplies a full alpha byte. A
            // malformed entry would throw while the class is being initialized.
            palette.add(Integer.valueOf(Integer.parseInt(hexColors[i], 16) | 0xff000000));
        }
    }

    public LottieDynamicAnimation tracker;
    /**
     * Copy of strokes ordered by distance from the picture center, filled by sortByDistance and
     * used up one stroke at a time by drawNextStroke.
     */
    public List sortedStrokes = new ArrayList();
    /**
     * Draw times in milliseconds of the last 60 frames.
     */
    public final Queue<Float> drawTimeQueue = new LinkedList<>();

    private PictureResolver2() {

        CacheUtilsKt.logDebug("picture resolver constructor");
    }

    /**
     * Adds to the shared progress value, caps it at 100 and reports the whole percent. The bitmap
     * builders call this once per stroke, so each one contributes about 33 in total.
     */
    private void addProgress(float f) {
        progress += f;
        if (progress > 100) {
            progress = 100;
        }
        ColoringFacade.ProgressListener listener = PictureResolver.progressListener;
        if (listener != null) {
            listener.onProgress((int) progress, 100);
        }
    }

    /**
     * Asks the renderer to refresh one stroke without changing its painted state; hideGroup and
     * refresh use this.
     */
    private void refreshStroke(RippleEffect ripple) {
        renderer.refreshItem(ripple);
    }

    /**
     * Draws every stroke filled with a color that encodes its list position: stroke i gets
     * getInvalidId() - 1 - i. Antialiasing is off so that edge pixels do not blend two codes. With
     * an invalid id of N, stroke 2 is painted N-3, and findStrokeAt turns that pixel back into
     * N-(N-3)-1 = 2. The bitmap is smaller than the picture by the pool size, and the canvas
     * matrix shrinks the paths to fit it.
     */
    private void drawColorIndexBitmap() {
        float f = 33;
        float size = (float) strokes.size();
        // Share of progress per stroke so that all strokes together add 33; with no strokes the
        // loop never runs, so the division by zero is never used.
        float dervied = f / size;

        int borderSize = GameConfig.getPoolSize();
        bitmap = Bitmap.createBitmap(width / borderSize, height / borderSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float size2 = 1.0f / borderSize;
        matrix.preScale(size2, size2);
        canvas.concat(matrix);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(false);

        int colorIndex = GameConfig.getInvalidId();

        // Later strokes are drawn over earlier ones, so where paths overlap, the later stroke owns
        // the pixel.
        for (int i = 0; i < strokes.size(); i++) {
            RippleEffect stroke = (RippleEffect) strokes.get(i);
            colorIndex = colorIndex - 1;

            paint.setColor(colorIndex);
            paint.setAlpha(255);
            canvas.drawPath(stroke.getBasePath(), paint);
            addProgress(dervied);
        }

    }

    /**
     * Builds the base color layer used when the grey-canvas preference is on. Each stroke is
     * filled with the luminance of its color, using the 0.299, 0.587 and 0.114 weights, at picture
     * size divided by getColumns().
     */
    private Bitmap createGrayscaleBitmap() {
        Canvas canvas;
        int borderSize = GameConfig.getColumns();
        Bitmap bitmap2 = Bitmap.createBitmap(width / borderSize, height / borderSize, Bitmap.Config.ARGB_4444);
        bitmap2.setHasAlpha(true);
        canvas = new Canvas(bitmap2);
        Matrix matrix = new Matrix();
        float size2 = 1.0f / borderSize;
        matrix.preScale(size2, size2);
        canvas.concat(matrix);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAlpha(255);

        for (RippleEffect stroke : (List<RippleEffect>) strokes) {
            // For red 200, green 100 and blue 50 this gives 59.8 + 58.7 + 5.7, truncated to 124.
            int gray = (int) (Color.red(stroke.getIndex()) * 0.299 + Color.green(stroke.getIndex()) * 0.587 + Color.blue(stroke.getIndex()) * 0.114);
            paint2.setColor(Color.rgb(gray, gray, gray));
            canvas.drawPath(stroke.getBasePath(), paint2);
        }
        return bitmap2;
    }

    /**
     * Draws the outline strokes into a bitmap whose width is the screen width times the row count
     * and whose height keeps the picture aspect ratio. Each line is stroked, or filled if its fill
     * is transparent, with its own width and second color. When a source bitmap is given, it
     * becomes a shader so the lines take its pixels.
     */
    private Bitmap createLineBitmap(Bitmap bitmap2) {
        float f = 33;
        float size = (float) lines.size();
        float dervied = f / size;


        int borderSize = GameConfig.getScreenWidth() * GameConfig.getRows();
        // Keeps the aspect ratio: a 1536 by 2732 wallpaper with a target width of 2160 gives a
        // height of 5901120 / 1536 = 3841.
        int height2 = (this.height * borderSize) / this.width;
        if (!CacheUtilsKt.isFeatureC()) {
            int maxTextureLimitA = getGlTextureLimitLegacy();
            int maxTextureLimitB = queryGlTextureLimit();
            // Only the height is clamped to the larger of the two reported texture limits, and the
            // width is derived from it again. With a limit of 2048, the 3841 high wallpaper
            // becomes 2048 high and 1536 * 2048 / 2732 = 1151 wide. When both queries return 0 the
            // size is left as it was.
            if (maxTextureLimitA > 0 || maxTextureLimitB > 0) {
                int maxTextureLimit = Math.max(maxTextureLimitA, maxTextureLimitB);
                int minHeight = Math.min(height2, maxTextureLimit);
                borderSize = (this.width * minHeight) / this.height;
                height2 = minHeight;
            }
        }

        CacheUtilsKt.logDebug("create line bitmap " + borderSize + " " + height2);
        Bitmap bitmap = Bitmap.createBitmap(borderSize, height2, Bitmap.Config.ARGB_4444);
        // Ratio of picture units to bitmap pixels; the canvas is scaled by its inverse so that
        // paths can be drawn in picture coordinates.
        float size2 = (((float) this.width) * 1.0f) / ((float) borderSize);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setPathEffect(ColoringFacade.dashEffect);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Matrix matrix = new Matrix();
        float size3 = 1.0f / size2;
        matrix.preScale(size3, size3);
        canvas.concat(matrix);
        paint.setColor(Color.BLACK);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        if (bitmap2 != null) {
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;

            BitmapShader bitmapShader = new BitmapShader(bitmap2, tileMode, tileMode);
            Matrix localMatrix = new Matrix();
            // The shader bitmap is scaled up to picture width in local space, so after the canvas
            // scaling it lines up with the paths.
            float localScale = (this.width * 1.0f) / bitmap2.getWidth();

            localMatrix.preScale(localScale, localScale);
            bitmapShader.setLocalMatrix(localMatrix);
            paint.setShader(bitmapShader);
        }

        for (int i = 0; i < lines.size(); i++) {
            RippleEffect stroke = (RippleEffect) lines.get(i);
            paint.setStrokeWidth(stroke.getMaxRadius());
            paint.setColor(stroke.getSecondColor());
            if (stroke.isTransparentFill()) {
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawPath(stroke.getBasePath(), paint);
            addProgress(dervied);
        }
        return bitmap;
    }


    /**
     * Hands the stroke to the renderer as painted and then posts events 3 and 4 so listeners can
     * update. It is synchronized with loadStroke and unloadStrokeSync.
     */
    private synchronized void releaseStrokeAndNotify(RippleEffect ripple) {
        releaseStroke(ripple);
        EventBus.post(3, null);
        EventBus.post(4, null);

    }


    /**
     * Hands the stroke to the renderer's drawItem with no events. Replay, stepping and
     * removeStroke use this to redraw without notifying listeners.
     */
    private void releaseStroke(RippleEffect ripple) {
        renderer.drawItem(ripple);
    }

    private synchronized void loadStroke(RippleEffect ripple) {
        renderer.addItem(ripple);
    }

    private synchronized void unloadStrokeSync(RippleEffect ripple) {
        renderer.removeItem(ripple);
    }

    /**
     * Places a stroke only if all of these hold: it has a nonzero index, it is not visible or
     * active, and it belongs to the currently selected group. In split mode with feature B and
     * instant splitting, the stroke starts a ripple at the touch point instead of being drawn at
     * once. Either way, it is given the next move level, progress is updated and its (group,
     * position) pair is written to the sequence. Its tracker layer is then removed. Returns false
     * and changes nothing otherwise.
     */
    private boolean tryPlaceStroke(RippleEffect ripple, int x, int y, boolean splitInstantly) {
        if (ripple != null && ripple.getIndex() != 0 && !ripple.isVisible() && !ripple.getActive() && ripple.getColIndex() == PictureProgress.getSharedValue()) {
            if (ColoringFacade.isSplit && CacheUtilsKt.isFeatureB() && splitInstantly) {
                ripple.startRipple(x, y, scale);
            } else {
                releaseStrokeAndNotify(ripple);
            }
            ripple.setLevel(moveIndex++);
            setProgress(progressFraction());
            writeSeqPair((short) ripple.getColIndex(), ripple.getCode());
            if (hasTracker()) {
                tracker.removeLayer(ripple.getRowIndex());
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the texture size limit from whatever GL context is current on the calling thread; this
     * returns 0 when the thread has none.
     */
    private int getGlTextureLimitLegacy() {
        int[] maxTextureSizeBuffer = new int[]{0};
        GLES10.glGetIntegerv(3379, maxTextureSizeBuffer, 0);
        CacheUtilsKt.logDebug("getGLESTextureLimitBelowLollipop " + maxTextureSizeBuffer[0]);
        return maxTextureSizeBuffer[0];
    }


    /**
     * Creates a temporary 64 by 64 pbuffer surface and context so that the texture limit can be
     * read even on a thread without GL. It then unbinds and destroys them and terminates the
     * display before returning the value.
     */
    private int queryGlTextureLimit() {
        int textureLimit = 0;
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        int[] attrList = new int[]{
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE};

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, attrList, configs, configs.length,
                numConfigs);
        // Uses the first config that eglChooseConfig reports for an RGB pbuffer at level 0.
        EGLConfig config = configs[0];

        EGLSurface surf = egl.eglCreatePbufferSurface(display, config,
                new int[]{EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE});

        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        // Asks for a client version 1 context, to match the GLES10 query below.
        int[] contextAttrs = new int[]{EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, config,
                EGL10.EGL_NO_CONTEXT, contextAttrs);

        egl.eglMakeCurrent(display, surf, surf, context);
        // Filled by the query below; it stays 0 if the query cannot answer.
        int[] maxTextureSize = new int[1];
        // 3379 is GL_MAX_TEXTURE_SIZE
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surf);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        textureLimit = maxTextureSize[0];
        CacheUtilsKt.logDebug("getGLESTextureLimitEqualAboveLollipop " + textureLimit);

        return textureLimit;
    }


    /**
     * Maps a point in picture coordinates to a stroke by reading the index bitmap at that point
     * divided by the pool size, then reversing the encoding from drawColorIndexBitmap. Pixels with
     * no stroke decode outside 0 to size-1 and return null. A hit marks the analytics session
     * active and records the stroke's row index in lastKey.
     */
    private RippleEffect findStrokeAt(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height || bitmap == null) {
            return null;
        }

        int pixx = x / GameConfig.getPoolSize();
        int pixy = y / GameConfig.getPoolSize();

        int mIndex = bitmap.getPixel(pixx, pixy);
        mIndex = GameConfig.getInvalidId() - mIndex - 1;

        if (mIndex < 0 || mIndex >= strokes.size()) {
            return null;
        }
        DoodleBI.getInstance().notifySessionActive();

        RippleEffect selectedRipple = (RippleEffect) strokes.get(mIndex);
        lastKey = selectedRipple.getRowIndex();
        return selectedRipple;
    }

    /**
     * Draws random opaque colors until it finds one not yet in the set, then adds it to the set.
     * This gives each stroke its own group color when ColoringFacade is initialized.
     */
    private int randomUniqueColor(Random rand, Set used) {
        int value;
        do {
            value = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
        } while (used.contains(value));
        used.add(value);
        return value;
    }


    /**
     * Prepares shared state on the calling thread, then starts the thread that does the rest of
     * the loading. Preferences are read here, before the thread starts, so one load keeps the same
     * modes throughout.
     */
    private void loadPicture(final String assetPath, final int mode, final File binFile, final File seqFile) {
        int digitIndex = 0;
        try {
            // split at the first digit; without a digit the whole path becomes the suffix
            while (true) {
                // "flower12" becomes prefix "flower" and suffix "12", while "abc" becomes prefix
                // "" and suffix "abc".
                if (digitIndex >= assetPath.length()) {
                    digitIndex = 0;
                    break;
                }
                if (assetPath.charAt(digitIndex) >= '0' && assetPath.charAt(digitIndex) <= '9') {
                    break;
                }
                digitIndex++;
            }
            namePrefix = assetPath.substring(0, digitIndex);
            nameSuffix = assetPath.substring(digitIndex);
        } catch (Exception ex) {
            // ignore
        }
        open(assetPath, seqFile);
        // These lists are reused between pictures and must be empty before readStrokes adds to
        // them.
        strokes.clear();
        lines.clear();
        extraStrokes.clear();
        CacheUtilsKt.logDebug("resolve assign bitmap");
        sortByOrder = ColoringPrefs.isCircle();
        bucketMode = ColoringPrefs.isVerticalSwitch();
        disableOutline = ColoringPrefs.isRemoveMaskSwitch();
        useBlend = ColoringPrefs.isRemoveNumberSwitch();

        loadThread = new Thread() {
            @Override
            public void run() {
                // The picture size depends on the wallpaper check, and readStrokes and all later
                // bitmap sizes use it.
                isWallpaper = assetPath.contains("wallpaper");
                trackingEnabled = CacheUtilsKt.hasDynamicResource(assetPath) && CacheUtilsKt.isFeatureB();
                if (isWallpaper) {
                    width = 1536;
                    height = 2732;
                } else {
                    width = 2048;
                    height = 2048;
                }

                InputStream binStream = null;
                DataInputStream seqStream = null;
                try {
                    binStream = new FileInputStream(binFile);
                    seqStream = new DataInputStream(new FileInputStream(seqFile));
                    // applyIndexMap runs after readStrokes, once every stroke has been read and
                    // the sequence has been loaded.
                    readStrokes(binStream, seqStream);
                    applyIndexMap();
                    binStream.close();
                    seqStream.close();
                } catch (Exception ex) {
                    CloseUtils.closeWithSuppressed(binStream, ex);
                    CloseUtils.closeWithSuppressed(seqStream, ex);
                    ex.printStackTrace();
                    CacheUtilsKt.logDebug("open stream exception " + ex.getMessage());
                    ColoringFacade.ProgressListener listener = PictureResolver.progressListener;
                    if (listener != null) {
                        listener.onError();
                    }
                    return;
                }


                useGpuBitmap = ColoringPrefs.isGreyCanvas();
                Bitmap colorBitmap;
                if (useGpuBitmap) {
                    colorBitmap = createGrayscaleBitmap();
                } else {
                    colorBitmap = createBackground();
                }

                // Must run after readStrokes, which may reorder strokes, so that the encoded
                // positions match the final list.
                drawColorIndexBitmap();


                if (trackingEnabled) {
                    tracker = new LottieDynamicAnimation(assetPath);
                }
                isMystery = assetPath.contains("mystery");
                if (isMystery) {
                    // Clearing the lines before createLineBitmap leaves mystery pictures with an
                    // empty line layer.
                    lines.clear();
                }


                // When mode is a multiple of 3, a non-tiled gradient painter with a plain line
                // layer is used. Otherwise a tiled shader painter uses the cached "c" bitmap,
                // which also shades the line layer unless isFlat is set.
                if (mode % 3 == 0) {
                    Bitmap lineBitmap = createLineBitmap(null);
                    renderer = GradientPainter.create(lineBitmap, colorBitmap, lines, extraStrokes, strokes, sequence, (List) colors);
                    renderer.setTiled(false);

                } else {

                    File cacheFile = CacheUtilsKt.getCacheFile(assetPath, "c");
                    Bitmap cacheBitmap = CacheUtilsKt.loadBitmap(cacheFile.getAbsolutePath());

                    Bitmap lineBitmap = createLineBitmap(isFlat ? null : cacheBitmap);
                    renderer = ShaderPainter.create(lineBitmap, colorBitmap, cacheBitmap, lines, extraStrokes, strokes, sequence, isFlat);
                    renderer.setTiled(true);
                }
                renderer.setMystery(isMystery);
                renderer.commit();


                setProgress2(100);
                if (!destroyed) {
                    EventBus.post(1, null);
                }
                // If destroy() ran during loading it found the picture not ready and did nothing,
                // so the thread releases everything here instead.
                if (destroyed) {

                    CacheUtilsKt.logDebug("resolvePictureAndBin isDestroyed release");
                    close();
                    return;
                }
                EventBus.post(0, null);


                // Set only after the renderer is committed, so methods that check ready can use
                // it. The listener is then cleared so that onComplete fires once.
                ready = true;
                ColoringFacade.ProgressListener listener = PictureResolver.progressListener;
                if (listener != null) {
                    listener.onComplete();
                    PictureResolver.progressListener = null;
                }

            }
        };
        loadThread.start();
    }

    /**
     * Reads one stroke per text line, with fields separated by '|'. Field 0 is path data, 1 is a
     * hex color, 2 is a float width, 3 is the row index, 4 is the count, and 5 is an optional hex
     * value used only when the line has exactly 6 fields. Strokes go into extraStrokes, lines or
     * strokes. Fillable strokes with an index other than 0 or -1 join a color group and are
     * counted. After sorting and bucketing, it reads the saved sequence and sets loaded.
     */
    private void readStrokes(InputStream binStream, DataInputStream seqStream) {
        loaded = false;
        int totalStrokes = 0;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(binStream));
            String line;
            Map colorGroupMap = new HashMap();
            Random rand = new Random();
            Set usedColors = new HashSet();
            Map groupPartsMap = new HashMap();
            while (true) {
                line = reader.readLine();
                if (line == null) break;
                String[] strokeProps = line.split("\\|");
                // Field 5 is used only when the line has exactly six fields and the no-color-line
                // preference is off; otherwise the value is 0.
                int prop6 = strokeProps.length == 6 && !ColoringPrefs.isNoColorLine() ? Integer.parseInt(strokeProps[5], 16) : 0;
                PictureProgress matchingGroup;
                RippleEffect newStroke = null;

                // Lines with nine fields, when GameConfig is enabled, carry split points. Field 6
                // lists comma-separated offsets into the path string, and fields 7 and 8 give each
                // part's row index and count.
                if (strokeProps.length != 9 || !GameConfig.isEnabled()) {
                    newStroke = new RippleEffect(PathParser.createPathFromPathData(strokeProps[0]), Integer.parseInt(strokeProps[1], 16), Float.parseFloat(strokeProps[2]), prop6, line);
                } else {
                    // the path is split into parts; each part is collected per color and added after reading
                    String boundsStr = strokeProps[6];
                    String offsetXStr = strokeProps[7];
                    String offsetYStr = strokeProps[8];
                    String[] bounds = boundsStr.split(",");
                    String[] offsetsX = offsetXStr.split(",");
                    String[] offsetsY = offsetYStr.split(",");
                    int colorVal = Integer.parseInt(strokeProps[1], 16);
                    float widthVal = Float.parseFloat(strokeProps[2]);
                    // The main stroke keeps only the path text before the first split point. For
                    // bounds "10,25,40", the main path is characters 0 to 9 and the parts are 10
                    // to 24, 25 to 39 and 40 to the end.
                    newStroke = new RippleEffect(PathParser.createPathFromPathData(strokeProps[0].substring(0, Integer.parseInt(bounds[0]))), colorVal, widthVal, prop6, line);
                    List subStrokeList;
                    // Parts are keyed by the stroke's original color, before any group color is
                    // assigned below.
                    if (groupPartsMap.containsKey(newStroke.getIndex())) {
                        subStrokeList = (List) groupPartsMap.get(newStroke.getIndex());
                    } else {
                        subStrokeList = new ArrayList();
                        groupPartsMap.put(newStroke.getIndex(), subStrokeList);
                    }

                    for (int k = 0; k < bounds.length; k++) {
                        FrameState subStroke;
                        if (k == bounds.length - 1) {
                            subStroke = new RippleEffect(PathParser.createPathFromPathData(strokeProps[0].substring(Integer.parseInt(bounds[k]))), Integer.parseInt(strokeProps[1], 16), Float.parseFloat(strokeProps[2]), prop6, line);
                        } else {
                            subStroke = new RippleEffect(PathParser.createPathFromPathData(strokeProps[0].substring(Integer.parseInt(bounds[k]), Integer.parseInt(bounds[k + 1]))), Integer.parseInt(strokeProps[1], 16), Float.parseFloat(strokeProps[2]), prop6, line);
                        }
                        subStroke.setRowIndex(Integer.parseInt(offsetsX[k]));
                        subStroke.setCount(Integer.parseInt(offsetsY[k]));
                        subStrokeList.add(subStroke);
                    }
                }

                newStroke.setRowIndex(Integer.parseInt(strokeProps[3]));
                newStroke.setCount(Integer.parseInt(strokeProps[4]));

                // The order of these checks decides the list: a no-color stroke never becomes a
                // line, even if it also has a radius.
                if (newStroke.getHasNoColor()) {
                    extraStrokes.add(newStroke);
                } else if (newStroke.getHasRadius() || newStroke.isTransparentFill()) {
                    lines.add(newStroke);
                } else {
                    strokes.add(newStroke);
                    if (newStroke.getIndex() != -1 && newStroke.getIndex() != 0) {
                        // When ColoringFacade is initialized, every stroke gets its own group and
                        // a unique random color, and its position in the group is 0. Otherwise,
                        // strokes that share a color value share one group. Group ids follow the
                        // order in which colors first appear, and a stroke's code is its position
                        // inside its group.
                        if (ColoringFacade.isInitialized()) {
                            PictureProgress solidGroup = new PictureProgress(colors.size());
                            int sharedColor = randomUniqueColor(rand, usedColors);
                            newStroke.setIndex(sharedColor);
                            solidGroup.setCompletedCount(sharedColor);
                            colors.add(solidGroup);
                            matchingGroup = solidGroup;
                            newStroke.setCode((short) 0);
                        } else {
                            if (!colorGroupMap.containsKey(newStroke.getIndex())) {
                                PictureProgress colorGroup = new PictureProgress(colorGroupMap.size());
                                colorGroup.setCompletedCount(newStroke.getIndex());
                                colors.add(colorGroup);
                                colorGroupMap.put(newStroke.getIndex(), colorGroup);
                            }
                            matchingGroup = (PictureProgress) colorGroupMap.get(newStroke.getIndex());
                            newStroke.setCode((short) matchingGroup.getChildren().size());
                        }
                        matchingGroup.getChildren().add(newStroke);
                        newStroke.setColIndex(matchingGroup.getId());
                        // The tag is the one-based group id as text; for example, group 0 gets
                        // "1".
                        newStroke.setTag("" + (matchingGroup.getId() + 1));
                        matchingGroup.getItems().add(newStroke.getRowIndex());
                        matchingGroup.getLinks().add(newStroke.getCount());
                        totalStrokes++;
                        stepCount++;
                    }
                }
            }
            // Parts are appended after all lines are read. Only colors that have a group in
            // colorGroupMap get their parts added, so in the one-group-per-stroke mode, where that
            // map stays empty, no parts are added.
            if (GameConfig.isEnabled()) {
                for (Map.Entry m : ((Set<Map.Entry>) groupPartsMap.entrySet())) {
                    int color = (Integer) m.getKey();
                    ArrayList subs = (ArrayList) m.getValue();
                    PictureProgress colorGroup = (PictureProgress) colorGroupMap.get(color);
                    if (colorGroup == null) {
                        continue;
                    }

                    for (RippleEffect psub : (List<RippleEffect>) subs) {
                        strokes.add(psub);
                        psub.setCode((short) colorGroup.getChildren().size());
                        colorGroup.getChildren().add(psub);
                        psub.setColIndex(colorGroup.getId());
                        psub.setTag("" + (colorGroup.getId() + 1));
                        colorGroup.getItems().add(psub.getRowIndex());
                        colorGroup.getLinks().add(psub.getCount());
                        totalStrokes++;
                    }
                }
            }
            if (!ColoringFacade.logEnabled) {
                // result is not used
                this.path.contains("SP");
            }
            // These run after the parts are appended, so the sorting and bucketing cover them too.
            sortByHeight();
            sortByDistance();
            buildBuckets();
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            HashSet idSet = new HashSet();
            // Reads pairs of shorts, group then position, until end of file or until destroy() is
            // called. Pairs outside the loaded groups are skipped, and repeated pairs are kept
            // only once.
            while (!destroyed) {
                short i1 = seqStream.readShort();
                short i2 = seqStream.readShort();
                if (i1 < colors.size() && i2 < ((PictureProgress) colors.get(i1)).getChildren().size()) {
                    // This key is unique only while a group has fewer than 65536 children.
                    int id = i1 * 65536 + i2;
                    // The set keeps the first occurrence of each pair; later duplicates do not add
                    // to sequence.
                    if (!idSet.contains(id)) {
                        sequence.add(new Pair(i1, i2));
                        idSet.add(id);
                    }
                }
            }
        } catch (EOFException e) {
            CacheUtilsKt.logDebug("read seq bin end");
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                seqStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // loaded is true only if the saved sequence has at least as many distinct pairs as
            // there are grouped strokes; for example, 120 pairs for 120 strokes counts as loaded.
            if (sequence.size() < totalStrokes) {
                loaded = false;
            } else {
                loaded = true;
            }
        }
        setProgress2(33);
    }


    /**
     * Writes each stroke's original text line, ending in CRLF, to all three writers in the same
     * order. First come the children of each group in the given order, then the no-color strokes,
     * then the lines. All three writers are closed when done, and a failure is rethrown unchanged.
     */
    private void writeStrokeFiles(BufferedWriter writer2048, BufferedWriter writer1024, BufferedWriter writerBin, List groups) {
        try {
            BufferedWriter bufferedWriter = writerBin;
            Iterator it = groups.iterator();
            while (true) {
                String label;
                if (!it.hasNext()) {
                    break;
                }
                PictureProgress colorGroup = (PictureProgress) it.next();
                Iterator it2 = colorGroup.getChildren().iterator();
                while (it2.hasNext()) {
                    label = ((RippleEffect) ((FrameState) it2.next())).getLabel() + "\r\n";
                    writer2048.write(label);
                    writer1024.write(label);
                    bufferedWriter.write(label);
                }
            }
            Iterator it3 = extraStrokes.iterator();
            while (it3.hasNext()) {
                String label = ((RippleEffect) ((FrameState) it3.next())).getLabel() + "\r\n";
                writer2048.write(label);
                writer1024.write(label);
                bufferedWriter.write(label);
            }
            Iterator it4 = lines.iterator();
            while (it4.hasNext()) {
                String label = ((RippleEffect) ((FrameState) it4.next())).getLabel() + "\r\n";
                writer2048.write(label);
                writer1024.write(label);
                bufferedWriter.write(label);
            }
            writer2048.close();
            writer1024.close();
            bufferedWriter.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Sets progress to a fixed value instead of adding to it, and reports it to the listener.
     */
    private void setProgress2(float f) {
        this.progress = f;
        ColoringFacade.ProgressListener listener = PictureResolver.progressListener;
        if (listener != null) {
            listener.onProgress((int) f, 100);
        }
    }


    /**
     * Runs only on API 24 and later when the circle preference is on. It orders a copy of strokes
     * by squared distance from the picture center, in steps of 10000 square units, so that strokes
     * fill outward ring by ring. Within a ring, strokes are ordered by angle in descending order.
     */
    private void sortByDistance() {
        if (Build.VERSION.SDK_INT >= 24 && ColoringPrefs.isCircle()) {
            sortedStrokes.clear();
            sortedStrokes.addAll(strokes);
            Collections.sort(sortedStrokes, new Comparator<RippleEffect>() {
                @Override
                public int compare(RippleEffect o1, RippleEffect o2) {
                    // Lấy tọa độ pixel của path ở gốc
                    int x1 = o1.getRowIndex() % width - o1.getCount() / 2 - width / 2;
                    // The row index packs a point as y * width + x. With a width of 2048, a row
                    // index of 20580 and a count of 8, this gives x = 100 - 4 and y = 10 - 4,
                    // before centering.
                    int y1 = o1.getRowIndex() / width - o1.getCount() / 2 - height / 2;
                    int x2 = o2.getRowIndex() % width - o2.getCount() / 2 - width / 2;
                    int y2 = o2.getRowIndex() / width - o2.getCount() / 2 - height / 2;

                    double angleStroke1 = Math.atan2(x1, y1);
                    double angleStroke2 = Math.atan2(x2, y2);
                    int dis1 = (x1 * x1 + y1 * y1) / 10000;
                    int dis2 = (x2 * x2 + y2 * y2) / 10000;

                    if (dis1 != dis2) {
                        return dis1 - dis2;
                    }
                    return (int) Math.signum(angleStroke2 - angleStroke1);
                }
            });
        }
    }

    /**
     * Sorts strokes in place, by count from largest to smallest, when the one-third-number
     * preference is on. The index bitmap is drawn after this, so it follows the new order.
     */
    private void sortByHeight() {
        if (Build.VERSION.SDK_INT >= 24 && ColoringPrefs.isOneThirdNumber()) {
            Collections.sort(strokes, new Comparator<RippleEffect>() {
                @Override
                public int compare(RippleEffect o1, RippleEffect o2) {
                    int compare = o2.getCount() - o1.getCount();
                    return compare;
                }
            });
        }
    }

    /**
     * Splits strokes into three horizontal bands by their top row. With a height of 2048, each
     * band is 2048 / 3 + 1 = 683 rows, so row 1500 falls in band 2. Each band is then sorted by
     * row index, which orders it top to bottom and then left to right.
     */
    private void buildBuckets() {
        if (Build.VERSION.SDK_INT >= 24 && ColoringPrefs.isVerticalSwitch()) {

            buckets.clear();
            bucketSteps.clear();

            bucketIndex = 0;
            for (int i = 0; i < bucketCount; i++) {
                buckets.add(new ArrayList());
            }

            // Tính phần chiều cao để chia bucket
            int part = (height / bucketCount) + 1;

            for (FrameState stroke : strokes) {
                // Lấy tọa độ pixel của stroke
                int row = stroke.getRowIndex() / width - stroke.getCount() / 2;

                // Sắp vào bucket thích hợp
                int bucketId = row / part;
                ((List) buckets.get(bucketId)).add(stroke);
            }

            Comparator<RippleEffect> comparator = new Comparator<RippleEffect>() {
                @Override
                public int compare(RippleEffect o1, RippleEffect o2) {
                    return o1.getRowIndex() - o2.getRowIndex();
                }
            };

            // Sắp tuần tự, tính số bước sẽ đếm
            for (List bucket : (List<List>) buckets) {
                // A band with 250 strokes gives up 250 / 100 + 1 = 3 strokes per drawNextStroke
                // call, so bands of different sizes take about the same number of calls to empty.
                int step = bucket.size() / bucketSize + 1;
                bucketSteps.add(step);

                bucket.sort(comparator);
            }
        }
    }

    /**
     * Drops queued animations and resets the step high-water mark, so that stepTo starts queuing
     * again from the next step it is given.
     */
    @Override
    public void onPause() {
        pending.clear();
        highestIndex = -1;
        active = true;
    }

    /**
     * If the group is not complete, every child is handed to the renderer with notifications, and
     * the group's stored color value is returned. It returns -1 for a completed group.
     */
    public int eraseGroup(int groupIndex) {
        PictureProgress group = (PictureProgress) colors.get(groupIndex);
        if (!group.isAllDone()) {
            Iterator it = group.getChildren().iterator();
            while (it.hasNext()) {
                releaseStrokeAndNotify(((RippleEffect) ((FrameState) it.next())));
            }
            int completedCount = group.getCompletedCount();
            return completedCount;
        }
        return -1;
    }

    /**
     * Also clears the renderer, so any playback drawn before the pause has to be redrawn.
     */
    @Override
    public void onResume() {
        clearRenderer();
        pending.clear();
        highestIndex = -1;
        active = false;
    }

    /**
     * Decodes the index bitmap the same way findStrokeAt does, but without its side effects. If
     * the stroke under the point is unpainted and has a nonzero index, every stroke with the same
     * index value is handed to the renderer with notifications, and that value is returned. It
     * returns -1 otherwise.
     */
    public int eraseStrokeAt(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            return -1;
        }

        int pixx = x / GameConfig.getPoolSize();
        int pixy = y / GameConfig.getPoolSize();

        int mIndex = bitmap.getPixel(pixx, pixy);
        mIndex = GameConfig.getInvalidId() - mIndex - 1;

        if (mIndex < 0 || mIndex >= strokes.size()) {
            return -1;
        }
        FrameState frameState = (RippleEffect) strokes.get(mIndex);
        if (frameState.getIndex() != 0 && !frameState.isVisible()) {
            int groupId = frameState.getIndex();
            Iterator it = strokes.iterator();
            while (it.hasNext()) {
                RippleEffect ripple = (RippleEffect) it.next();
                if (ripple.getIndex() == groupId) {
                    releaseStrokeAndNotify(ripple);
                }
            }
            return groupId;
        }
        return -1;
    }

    /**
     * Matches on the stroke's index value rather than its group id; each match is refreshed and
     * then marked not visible.
     */
    public void hideGroup(int groupId) {
        for (RippleEffect ripple : (List<RippleEffect>) strokes) {
            if (ripple.getIndex() == groupId) {
                refreshStroke(ripple);
                ripple.setVisible(false);
            }
        }
    }

    /**
     * Export size divisor is (2048 / size) * 2, but never less than 2: a size of 512 exports at a
     * width of 1/8, and a size of 2048 or more exports at 1/2. Every stroke is handed to the
     * renderer first, and the export is told that all strokes are painted.
     */
    @Override
    public void startLoad(String fileName, boolean showOutline, boolean belowImage, boolean shadow) {
        int borderSize = GameConfig.getSize();
        int columns = Math.max(2, 2048 / borderSize * 2);
        unloadAllStrokes();
        renderer.exportLayers(fileName, width / columns, height / columns, showOutline, belowImage, shadow, true);
    }

    /**
     * Active strokes, such as a running ripple, are redrawn without events; others also post the
     * update events.
     */
    public void removeStroke(RippleEffect ripple) {
        if (ripple.getActive()) {
            releaseStroke(ripple);
        } else {
            releaseStrokeAndNotify(ripple);
        }
    }

    /**
     * Exports at the same reduced size as startLoad, but leaves strokes as they are and passes
     * true only when every stroke is visible. With no strokes, the flag stays true.
     */
    @Override
    public void startLoadCached(String fileName, boolean showOutline, boolean belowImage, boolean shadow) {
        int borderSize = GameConfig.getSize();
        int columns = Math.max(2, 2048 / borderSize * 2);

        boolean allPainted = true;
        for (RippleEffect ripple : (List<RippleEffect>) strokes) {
            if (!ripple.isVisible()) {
                allPainted = false;
            }
        }
        renderer.exportLayers(fileName, width / columns, height / columns, showOutline, belowImage, shadow, allPainted);
    }


    /**
     * Keeps the tracker in step with the superclass by removing the layer for the stroke being
     * stepped.
     */
    @Override
    protected void onStep(int position) {
        super.onStep(position);
        if (hasTracker()) {
            tracker.removeLayer(position);
        }
    }

    /**
     * Fills strokes automatically, one call at a time, in one of three modes. With sortByOrder it
     * pops the nearest stroke by distance, and with bucketMode it drains up to each band's step
     * count from every band. Otherwise it finds the first unpainted child of the selected group
     * and passes its point to findAndPlace. In the first two modes, strokes that are already
     * painted are still removed from their list but not placed again.
     */
    public void drawNextStroke() {
        if (sortByOrder) {
            if (sortedStrokes.size() > 0) {
                RippleEffect ripple = (RippleEffect) sortedStrokes.remove(0);
                if (ripple != null && ripple.getIndex() != 0 && !ripple.isVisible()) {
                    releaseStrokeAndNotify(ripple);
                    ripple.setLevel(moveIndex++);
                    setProgress(progressFraction());
                    writeSeqPair((short) ripple.getColIndex(), ripple.getCode());
                }
            }
            return;
        }

        if (bucketMode) {
            for (int i = 0; i < bucketCount; i++) {
                List bucket = (List) buckets.get(i);
                int step = (Integer) bucketSteps.get(i);

                int index = 0;
                while (index < step && bucket.size() > 0) {
                    RippleEffect ripple = (RippleEffect) bucket.remove(0);
                    if (ripple != null && ripple.getIndex() != 0 && !ripple.isVisible()) {
                        releaseStrokeAndNotify(ripple);
                        ripple.setLevel(moveIndex++);
                        setProgress(progressFraction());
                        writeSeqPair((short) ripple.getColIndex(), ripple.getCode());
                    }
                    index++;
                }
            }

            return;
        }


        int groupId = PictureProgress.getSharedValue();
        if (groupId < colors.size()) {
            PictureProgress color = (PictureProgress) colors.get(groupId);
            if (!color.isAllDone()) {
                Iterator it2 = color.getChildren().iterator();
                while (it2.hasNext()) {
                    FrameState frameState = (FrameState) it2.next();
                    if (!frameState.isVisible()) {
                        // Uses the same row-index decoding as sortByDistance to get a point inside
                        // the stroke.
                        findAndPlace(frameState.getRowIndex() % width - frameState.getCount() / 2, frameState.getRowIndex() / width - frameState.getCount() / 2, false);
                        return;
                    }
                }
            }
        }
    }


    protected void clearRenderer() {
        renderer.clear();
    }


    /**
     * Builds the base color layer at picture size divided by getColumns(): white, with the preview
     * bitmap stretched over it when one exists and has not been recycled.
     */
    protected Bitmap createBackground() {
        int scale = GameConfig.getColumns();
        Bitmap result = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_4444);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        if (ColoringFacade.previewBitmap != null && !ColoringFacade.previewBitmap.isRecycled()) {
            canvas.drawBitmap(ColoringFacade.previewBitmap, new Rect(0, 0, ColoringFacade.previewBitmap.getWidth(), ColoringFacade.previewBitmap.getHeight()), new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint());
        }
        return result;
    }


    /**
     * Resets the touch state, picks flat mode and minimum stroke width from the new-paint flag,
     * and makes sure the sequence file exists. It then waits for any earlier load thread before
     * starting a new one. Paths containing "oil" are never flat. If the sequence file still cannot
     * be created, it throws IllegalArgumentException before any loading starts.
     */
    public PictureResolver openPicture(String path, int mode) {
        lastKey = 0;
        selectedCount = 0;
        File binFile = CacheUtilsKt.getCacheFile(path, "b");
        File seqFile = CacheUtilsKt.getCacheFile(path, "s");

        boolean _new = CacheUtilsKt.hasNewPaintFlag(path);

        if (path.contains("oil")) {
            isFlat = false;
        } else {
            isFlat = _new;
        }

        if (_new) {
            RippleEffect.Companion.setMinStrokeWidth(0f);
        } else {
            RippleEffect.Companion.setMinStrokeWidth(3f);
        }

        CacheUtilsKt.logDebug("create");
        pauseStart = 0;
        lastTouchTime = System.currentTimeMillis();
        init();
        if (!seqFile.exists()) {
            try {
                seqFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!seqFile.exists()) {
            throw new IllegalArgumentException("Error config");
        }
        // Joining here makes sure the previous load has finished using the shared lists before
        // loadPicture clears them.
        if (loadThread != null) {
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        loadPicture(path, mode, binFile, seqFile);

        return instance3;
    }

    /**
     * Same as drawWithEffects with no preview and no clip bounds; enableClip is passed as the
     * splitter flag.
     */
    public void drawTo(Canvas canvas, Paint paint, float offsetX, float offsetY, float scale, RectF selectionBounds, boolean drawLines, boolean clipToShape, boolean enableClip) {
        drawWithEffects(canvas, paint, offsetX, offsetY, scale, selectionBounds, drawLines, clipToShape, false, enableClip, null);
    }

    @Override
    protected boolean tryPlace(int x, int y, boolean splitInstantly) {
        return tryPlaceStroke(findStrokeAt(x, y), x, y, splitInstantly);
    }

    public void drawWithEffects(Canvas canvas, Paint paint, float offsetX, float offsetY, float scale, RectF selectionBounds, boolean drawLines, boolean clipToShape, boolean drawPreview, boolean enableSplitter, RectF clipBounds) {
        if (disableOutline) {
            enableSplitter = false;
        }
        renderer.drawLayers(canvas, paint, offsetX, offsetY, scale, selectionBounds, drawLines, clipToShape, drawPreview, enableSplitter, clipBounds);
    }

    /**
     * Places a given stroke as if it were touched at its own decoded point, counting each attempt
     * even when it fails. A success updates the touch time and hit count and, when scoreHistory
     * exists, records the current scale.
     */
    public boolean addStrokeIfAllowed(RippleEffect ripple) {
        if (!ready || destroyed || loaded || ripple == null) {
            return false;
        }

        int x = (ripple.getRowIndex() % width) - (ripple.getCount() / 2);
        int y = (ripple.getRowIndex() / width) - (ripple.getCount() / 2);

        attemptCount = attemptCount + 1;

        if (!tryPlaceStroke(ripple, x, y, false)) {
            return false;
        }

        lastTouchTime = System.currentTimeMillis();
        hitCount++;
        if (scoreHistory != null) {
            scoreHistory.add(Float.valueOf(scale));
        }
        return true;
    }

    /**
     * If loading is still running, ready is false and nothing is closed here. The load thread sees
     * destroyed and calls close() itself once it finishes.
     */
    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        if (isReady()) {
            ready = false;
            finished = false;
            CacheUtilsKt.logDebug("destroy release");
            close();
        }
    }


    /**
     * Redraws the whole saved sequence from the start: each stroke is reset, given the next move
     * level and stepped, then handed to the renderer. It calls super.getSequenceItem so that the
     * override below does not draw each stroke a second time.
     */
    @Override
    public void replay() {
        for (int index = 0; index < sequence.size(); index++) {
            RippleEffect ripple = (RippleEffect) super.getSequenceItem(index);
            if (ripple != null) {
                ripple.reset();
                ripple.setLevel(moveIndex++);
                onStep(ripple.getRowIndex());
                releaseStroke(ripple);
            }
        }
    }

    /**
     * Unlike the superclass, also hands the returned stroke to the renderer.
     */
    @Override
    protected RippleEffect getSequenceItem(int i) {
        RippleEffect ripple = (RippleEffect) super.getSequenceItem(i);
        if (ripple != null) {
            releaseStroke(ripple);
        }
        return ripple;
    }

    /**
     * Clears the renderer and redraws every stroke in the sequence after resetting it. The move
     * level and tracker are left unchanged.
     */
    @Override
    public void jumpTo(int i) {
        clearRenderer();
        for (int index = 0; index < sequence.size(); index++) {
            RippleEffect ripple = (RippleEffect) super.getSequenceItem(index);
            if (ripple != null) {
                ripple.reset();
                releaseStroke(ripple);
            }
        }
    }

    @Override
    public float progressFraction() {
        // Fraction of strokes placed so far; for example, 30 moves out of 120 strokes gives 0.25.
        return ((float) moveIndex) * 1.0f / ((float) strokes.size());
    }

    /**
     * Decodes a packed row index, offset by 4 in each direction, and looks up the stroke there.
     * With a width of 2048, 20580 becomes the point (96, 6).
     */
    public RippleEffect getStrokeAtIndex(int i) {
        return findStrokeAt(i % width - 4, i / width - 4);
    }

    /**
     * Returns the group of the unpainted stroke under the point only when it differs from the
     * selected group; otherwise it returns -1.
     */
    @Override
    public int indexAt(int x, int y) {
        FrameState at = findStrokeAt(x, y);
        return (at == null || at.getIndex() == 0 || at.isVisible() || at.getColIndex() == PictureProgress.getSharedValue()) ? -1 : at.getColIndex();
    }

    public int getStrokeCount() {
        return strokes == null ? 0 : strokes.size();
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    /**
     * Builds the picture-to-view matrix, which scales picture units by pictureWidth / width and
     * then centers the picture in the view. It passes this matrix to the renderer and to every
     * line and stroke. For example, a 1000 wide picture in a 1080 wide view with width 2048 is
     * offset by 40 and scaled by about 0.488. Each stroke gets a transformed copy of its path as a
     * clip, and its draw bounds are computed in view coordinates.
     */
    public void initLayout(int viewWidth, int viewHeight, float pictureWidth, float pictureHeight, int imageWidth, int imageHeight, float f, float offsetY) {
        float scale = ((float) pictureWidth) / ((float) width);
        CacheUtilsKt.logDebug("init wh " + viewWidth + " " + pictureWidth + " " + viewHeight + " " + pictureHeight + " " + scale + " " + (((float) pictureHeight) / ((float) height)));
        RippleEffect.Companion.setDensity(scale);
        Matrix matrix = new Matrix();
        // Because translate is applied before scale, picture points are scaled first and then
        // moved; the offsets are truncated to whole pixels.
        matrix.preTranslate((int) ((((float) viewWidth) - pictureWidth) / 2.0f), (int) ((((float) viewHeight) - pictureHeight) / 2.0f));
        matrix.preScale(scale, scale);
        this.renderer.applyMatrix(matrix, width == height);
        renderer.setViewSize(imageWidth, imageHeight);

        for (int i = 0; i < lines.size(); i++) {
            RippleEffect ripple = (RippleEffect) lines.get(i);
            Path path = new Path(ripple.getBasePath());
            path.transform(matrix);
            ripple.setClipPath(path);
            ripple.setTransform(matrix);
            path.computeBounds(ripple.getDrawBounds(), true);

        }

        for (int index = 0; index < strokes.size(); index++) {
            RippleEffect item = (RippleEffect) strokes.get(index);
            Path tPath = new Path(item.getBasePath());
            tPath.transform(matrix);
            item.setClipPath(tPath);
            item.setTransform(matrix);
            tPath.computeBounds(item.getDrawBounds(), true);
        }
        // Marks layout as done; destroy() clears this flag again.
        finished = true;
    }


    public boolean hasTracker() {
        return trackingEnabled && tracker != null;
    }

    /**
     * Hands every stroke to the renderer's drawItem without posting events; startLoad calls this
     * before exporting.
     */
    public void unloadAllStrokes() {
        Iterator it = strokes.iterator();
        while (it.hasNext()) {
            renderer.drawItem((RippleEffect) it.next());
        }
    }


    /**
     * Only unpainted strokes are considered. Locked strokes that are no longer highlighted are
     * unlocked and then added to or removed from the renderer.
     */
    @Override
    public synchronized void refresh(boolean highlight) {
        Iterator it = strokes.iterator();
        while (it.hasNext()) {
            RippleEffect item = (RippleEffect) it.next();
            if (!item.isVisible()) {
                // With highlight, unpainted strokes of EMPTY_GROUP's group are highlighted.
                // Otherwise strokes highlighted earlier are cleared and re-added or removed,
                // depending on useGpuBitmap.
                if (item.getColIndex() == PictureProgress.getSharedValue() && highlight) {
                    item.setLocked(true);
                    refreshStroke(item);
                } else if (item.isLocked()) {
                    item.setLocked(false);
                    if (useGpuBitmap) {
                        loadStroke(item);
                    } else {
                        unloadStrokeSync(item);
                    }
                }
            }
        }
    }


    /**
     * Reorders the color groups to follow the given list of color values, then writes the stroke
     * lines to two files in the data folder and to the cache "b" file. Each value moves the first
     * group with that color into the new order and removes it from colors. The remaining groups
     * are then added as a rotation starting at the last removed index. For example, groups A to E
     * with the list [C] give C, D, E, A, B.
     */
    public void saveBins(List list) {
        BufferedWriter writer2048 = null;
        BufferedWriter writer1024 = null;
        BufferedWriter writerBin = null;
        try {
            File dataDir = ColoringFacade.getContext().getExternalFilesDir("data");
            File file = new File(dataDir, CacheUtilsKt.normalizeName(namePrefix + nameSuffix) + "_2048.bin");
            File file2 = new File(dataDir, CacheUtilsKt.normalizeName(namePrefix + nameSuffix) + "_1024.bin");
            File binFile = CacheUtilsKt.getCacheFile(namePrefix + nameSuffix, "b");
            writer2048 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer1024 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file2)));
            writerBin = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(binFile)));

            int sequenceIndex = 0;
            List reorderedColors = new ArrayList();
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Integer completedCount = (Integer) it.next();
                int colorIndex = 0;
                while (true) {
                    if (colorIndex >= colors.size()) {
                        break;
                    } else if (((PictureProgress) colors.get(colorIndex)).getCompletedCount() == completedCount.intValue()) {
                        reorderedColors.add((PictureProgress) this.colors.remove(colorIndex));
                        // Remembers where the last matched group used to be, so that the rotation
                        // below starts there in the shortened list.
                        sequenceIndex = colorIndex;
                        break;
                    } else {
                        colorIndex++;
                    }
                }
            }
            for (int colorIndex2 = sequenceIndex; colorIndex2 < colors.size(); colorIndex2++) {
                reorderedColors.add((PictureProgress) colors.get(colorIndex2));
            }
            for (int index = 0; index < sequenceIndex; index++) {
                reorderedColors.add((PictureProgress) colors.get(index));
            }


            CacheUtilsKt.logDebug("save bin 1 ");
            writeStrokeFiles(writer2048, writer1024, writerBin, reorderedColors);
        } catch (Throwable th2) {
            CloseUtils.closeWithSuppressed(writer2048, th2);
            CloseUtils.closeWithSuppressed(writer1024, th2);
            CloseUtils.closeWithSuppressed(writerBin, th2);
            throw sneakyThrow(th2);
        }
    }

    /**
     * Empties the stroke lists, recycles the index bitmap, destroys the renderer and releases the
     * tracker. The load thread reference is cleared so that the next openPicture does not join it.
     */
    @Override
    public void close() {
        super.close();

        strokes.clear();
        lines.clear();
        extraStrokes.clear();
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
        }
        bitmap = null;
        renderer.destroy();
        this.loadThread = null;

        if (hasTracker()) {
            tracker.release();
        }

        CacheUtilsKt.logDebug("release bitmap null");
        System.gc();
    }

    /**
     * Plays the saved sequence one step at a time with animation. Step 0 clears the renderer. Each
     * new step higher than any seen before starts a random animation and is queued. Every call
     * advances all queued animations to the current time and redraws them, then drops the finished
     * ones. It returns true only when nothing is still animating and the step is negative or at or
     * past the last step. With 10 steps, step 9 and an empty queue return true.
     */
    @Override
    public boolean stepTo(int step) {
        if (step < sequence.size()) {
            if (step == 0) {
                clearRenderer();
            }
            if (step > highestIndex) {
                highestIndex = step;
                RippleEffect ripple = (RippleEffect) super.getSequenceItem(step);
                if (ripple != null) {
                    ripple.startRandom(step);
                    TimedEntry entry = new TimedEntry(ripple, System.currentTimeMillis());
                    pending.offer(entry);
                }
            }
        }
        long now = System.currentTimeMillis();
        Iterator it = pending.iterator();
        while (it.hasNext()) {
            TimedEntry entry = (TimedEntry) it.next();
            entry.stroke.updateFrame(now);
            releaseStroke(entry.stroke);
        }
        Iterator it2 = pending.iterator();
        while (it2.hasNext()) {
            if (((TimedEntry) it2.next()).stroke.getFinished()) {
                it2.remove();
            }
        }
        if (!pending.isEmpty()) {
            return false;
        }
        return step < 0 || step >= sequence.size() - 1;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown unchanged. Callers
        // write throw sneakyThrow(...) so that the calling method still type-checks.
        throw (T) thrown;
    }

    /**
     * A stroke queued by stepTo, together with the time at which it was queued.
     */
    private static class TimedEntry {
        RippleEffect stroke;
        long time;

        public TimedEntry(RippleEffect ripple, long time) {
            this.stroke = ripple;
            this.time = time;
        }
    }
}
