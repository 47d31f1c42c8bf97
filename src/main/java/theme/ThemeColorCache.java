/*
 * Caches one theme color per string key in SharedPreferences, derived from a drawable's dominant
 * color. extractThemeColor renders the drawable to a bitmap on an io thread and lets Palette find
 * its dominant color. It then stores a fully saturated, full-brightness version and posts the key
 * to themeColorChanges so observers can reload it. init must run before any other public method,
 * since each of them reads the preferences field it sets.
 */
package theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import com.telsaren.colorbook.CBApp;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;

import androidx.palette.graphics.Palette;

public abstract class ThemeColorCache {
    private static SharedPreferences preferences;

    public static final MutableLiveData<String> themeColorChanges = new MutableLiveData<>();

    private static final HashSet<String> pendingKeys = new HashSet<>();

    public static void extractThemeColor(Drawable drawable, final String str) {
        // Keys already being processed or already stored are skipped, so each key is extracted at
        // most once while its result stays cached.
        if (pendingKeys.contains(str)) return;
        if (preferences.contains(str)) return;
        pendingKeys.add(str);
        // The bounds must match the intrinsic size so that draw() fills the whole bitmap created
        // in drawableToBitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Observable.just(drawable)
                .map(ThemeColorCache::drawableToBitmap)
                .subscribeOn(Schedulers.io())
                .subscribe(bitmap -> Palette.from(bitmap).generate(palette -> {
                    if (palette == null) return;
                    int color = palette.getDominantColor(Color.WHITE);
                    float[] hsv = new float[3];
                    Color.colorToHSV(color, hsv);
                    // Only the hue survives. For example, the white fallback (hue 0, saturation 0,
                    // value 1) becomes pure red, and a dark brown becomes a bright orange.
                    hsv[1] = 1;
                    hsv[2] = 1;
                    ThemeColorCache.putThemeColor(str, Color.HSVToColor(hsv));
                    themeColorChanges.setValue(str);
                    pendingKeys.remove(str);
                }));
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565, which has no alpha channel and half the memory of
        // ARGB_8888.
        final Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE
                    ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        final Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void init() {
        preferences = CBApp.appContext.getSharedPreferences("THEME_COLOR_SP", Context.MODE_PRIVATE);
        themeColorChanges.setValue("");
    }

    public static int getThemeColor(String name) {
        // Keys with no stored color read as white.
        return preferences.getInt(name, Color.WHITE);
    }

    public static void putThemeColor(String name, int color) {
        preferences.edit().putInt(name, color).apply();
    }
}
