/*
 * Blurs bitmaps with RenderScript's intrinsic blur, using the application Context that init
 * stores. Until init has run, blurBitmap returns the source bitmap unchanged. Each call creates
 * and destroys its own RenderScript context.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public abstract class BlurHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static Bitmap blur(Bitmap src) {
        return blurBitmap(src, 0, 0.0f);
    }

    public static Bitmap blurBitmap(Bitmap src, int radius, float coeff) {
        if (appContext == null) {
            return src;
        }

        // coeff scales the output size, and 0 means keep the size; a 200x100 source with coeff 0.5
        // becomes 100x50.
        int scaledWidth = Math.round(src.getWidth() * (coeff == 0.0f ? 1.0f : coeff));
        int scaledHeight = Math.round(src.getHeight() * (coeff == 0.0f ? 1.0f : coeff));
        Bitmap srcBitmap = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, false);
        // The copy gives a destination with the same size and config to receive the blurred
        // pixels.
        Bitmap destBitmap = Bitmap.createBitmap(srcBitmap);

        RenderScript rs = RenderScript.create(appContext);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation srcAllocation = Allocation.createFromBitmap(rs, srcBitmap);
        Allocation destAllocation = Allocation.createFromBitmap(rs, destBitmap);

        // A radius of 0 becomes 0.8; the intrinsic accepts radii above 0 up to 25.
        blurScript.setRadius(radius == 0 ? 0.8f : (float)radius);
        blurScript.setInput(srcAllocation);
        blurScript.forEach(destAllocation);
        destAllocation.copyTo(destBitmap);
        // Native allocations are released only after the result has been copied into destBitmap.
        srcAllocation.destroy();
        destAllocation.destroy();
        blurScript.destroy();
        rs.destroy();

        return destBitmap;
    }
}
