package app.achievement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.telsaren.colorbook.release.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Draws a fixed 540x810 (2:3) share image: a blurred, darkened background, the drawing, a label, a
 * title, a subtitle, a line between dividers and a footer.
 */
public abstract class ShareImageRenderer {

    /**
     * Returns a bitmap one fifth the size of the source, so a 540x810 input yields 108x162.
     * Returns null only for a null source.
     */
    private static Bitmap blurBitmap(Context context, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }

        RenderScript rs = null;
        try {
            // First scale down the source image to reduce memory usage during blur
            int width = Math.round(source.getWidth() * 0.2f);
            // Math.max below keeps each side at least 1 pixel for very small sources.
            int height = Math.round(source.getHeight() * 0.2f);

            // Create scaled down bitmap to reduce memory usage
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, Math.max(width, 1), Math.max(height, 1), false);

            // Create output bitmap with same dimensions as scaled input
            Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);

            // Initialize RenderScript
            rs = RenderScript.create(context);

            // Create and configure blur script
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Create allocations
            Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
            Allocation output = Allocation.createFromBitmap(rs, outputBitmap);

            // Set blur radius (max 25f is allowed by RenderScript)
            float actualRadius = Math.min(radius, 25f);
            blurScript.setRadius(actualRadius);

            // Perform blur
            blurScript.setInput(input);
            blurScript.forEach(output);

            // Copy result back to bitmap
            output.copyTo(outputBitmap);

            // Cleanup RenderScript
            rs.destroy();

            // Return the blurred bitmap
            return outputBitmap;
        } catch (Exception e) {
            // If blur fails for any reason, return the original bitmap
            e.printStackTrace();
            if (rs != null) {
                rs.destroy();
            }
            // On failure the caller gets the full-size, unblurred source instead of a small
            // bitmap.
            return source;
        }
    }

    private static void drawBackground(Context context, Canvas canvas, Bitmap rawEndScreenshot) {
        Bitmap screenshot = prepareBackground(context, rawEndScreenshot);
        if (screenshot != null) {
            // The 108x162 blurred bitmap is stretched back over the whole 540x810 canvas, which
            // widens the blur.
            canvas.drawBitmap(screenshot, null, new Rect(0,0,540,810), null);
        } else {
            // A null screenshot falls back to a flat color.
            canvas.drawColor(Palette.backgroundColor);
        }
        // darkness
        canvas.drawColor(Color.argb(153,0,0,0));
    }

    private static void drawCenteredText(Canvas canvas, String text,
                                     Typeface typeface,
                                     float textSize, int color,
                                     RectF bounds) {
        // Set up the paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);

        // Get the baseline position for vertical centering
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative and fm.bottom positive. With top -50 and bottom 13 the sum is -37, so
        // the baseline goes 18.5 below centerY and the glyph box is centered.
        float textHeight = fm.top + fm.bottom;
        float yPos = bounds.centerY() - (textHeight / 2);

        // Center horizontally in the bounds
        float xPos = bounds.centerX();

        // Draw the text
        canvas.drawText(text, xPos, yPos, paint);
    }
    /**
     * The text is centered on the full 540 width, not on bounds. Lines and cross marks are drawn
     * on both sides of it.
     */
    private static void drawTextWithDividers(Canvas canvas, String text,
                                           Typeface typeface,
                                           RectF bounds) {
        // First draw the text with white color
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setTextSize(26f);
        paint.setTypeface(typeface);

        // Measure text width for label positioning
        float textWidth = paint.measureText(text);
        // Example: 200 px of text starts at 170 and ends at 370. The left line runs from 60 to 138
        // with a cross at 148, and the right line from 402 to 480 with a cross at 392.
        float labelStartX = (540-textWidth)/2f;
        float textEndX = labelStartX + textWidth;

        // Draw text centered within labelRect
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.top + fm.bottom;
        float yPos = bounds.centerY() - (textHeight / 2);
        canvas.drawText(text, labelStartX, yPos, paint);

        // Setup paint for lines
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.argb(76,255,255,255)); // 0x4CFFFFFF
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.STROKE);

        float centerY = bounds.centerY();

        // Calculate offsets for the decorative elements
        float angleOffset = 32f;    // Distance from text to the inner end of the lines
        float lineLength = 78f;     // Length of the horizontal lines
        float angleSize = 6f;       // Size of the cross marks

        // Draw lines on both sides of labelRect
        float leftTextStart = labelStartX - angleOffset;
        canvas.drawLine(leftTextStart - lineLength, centerY,
                leftTextStart, centerY, linePaint);

        float rightTextEnd = textEndX + angleOffset;
        canvas.drawLine(rightTextEnd, centerY,
                rightTextEnd + lineLength, centerY, linePaint);

        // Draw cross marks
        drawCrossMark(canvas, leftTextStart + 10, centerY, angleSize, linePaint);
        drawCrossMark(canvas, rightTextEnd - 10, centerY, angleSize, linePaint);
    }

    private static void drawCrossMark(Canvas canvas, float x, float y,
                                     float size, Paint paint) {
        float halfSize = size / 2;

        // Draw horizontal line
        canvas.drawLine(x - halfSize, y, x + halfSize, y, paint);

        // Draw vertical line
        canvas.drawLine(x, y - halfSize, x, y + halfSize, paint);
    }


    /**
     * Creates a share image with the background and drawing
     *
     * @param context         Context for loading fonts and blurring
     * @param endScreenshot   Background image
     * @param endPhoto        Drawing shown in the upper part
     * @param label           Text drawn over the drawing
     * @param title           Main title
     * @param middleText      Subtitle text
     * @param bottomText      Text drawn between divider lines
     * @return Bitmap containing the complete share image
     */
    public static Bitmap createShareImage(Context context,
                                          Bitmap endScreenshot,
                                          Bitmap endPhoto,
                                          String label,
                                          String title,
                                          String middleText,
                                          String bottomText) {

        // Create a blank bitmap for our image
        Bitmap output = Bitmap.createBitmap(540, 810, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // background
        drawBackground(context, canvas, endScreenshot);

        // Draw the drawing
        RectF imgRect = new RectF(68, 76, 472, 480);
        drawBitmapInRect(canvas, endPhoto, imgRect);

        // text sizes
        float textSizeR;
        float textWidthCoeff;
        // Up to 3 characters, exactly 4, and 5 or more each get a smaller label size.
        if (label.length()<4) {
            textSizeR = 55.387096f;
            textWidthCoeff = 1.54f;
        } else
        if (label.length()<5) {
            textSizeR = 48.870968f;
            textWidthCoeff = 1.532f;
        }
        else {
            textSizeR = 42.35484f;
            textWidthCoeff = 1.516f;
        }

        // label
        float labelCenterY = imgRect.top+imgRect.height()/2f*textWidthCoeff;
        float halfLHeight = textSizeR/2;
        // The label rect is exactly one text size tall, centered on labelCenterY.
        RectF labelRect = new RectF(
                imgRect.left,
                labelCenterY-halfLHeight,
                imgRect.right,
                labelCenterY+halfLHeight
        );

        Typeface rsBoldTypeface = ResourcesCompat.getFont(context, R.font.r_sbold);
        drawCenteredText(canvas, label, rsBoldTypeface, textSizeR, Color.WHITE, labelRect);


        // title
        float titleRectCenterY =   imgRect.bottom+0;


        float titleHeight = 52f;
        float realsPaddingBottom=10;
        // The title band starts at the drawing's bottom edge: 480 to 542 with the 52 + 10 height.
        RectF titleRect = new RectF(0,
                titleRectCenterY,
                540,
                titleRectCenterY+titleHeight+realsPaddingBottom);
        float secondTextSize = 52f;
        // Titles longer than 17 characters are drawn smaller.
        if (title.length()>17) secondTextSize = 46.8f;
        drawCenteredText(canvas, title, rsBoldTypeface, secondTextSize, Color.WHITE, titleRect);

        // subtitle
        float mRectCenterY = titleRect.bottom+8;


        float subtitlePadding = 10;
        float subtitleHeight = 28f;
        // Starts 8 px below the title: 550 to 588.
        RectF middleRect = new RectF(0,
                mRectCenterY,
                540,
                mRectCenterY+subtitleHeight+subtitlePadding);
        Typeface rsRegularTypeface = ResourcesCompat.getFont(context, R.font.r_regular);
        drawCenteredText(canvas, middleText, rsRegularTypeface, 28f, Color.WHITE, middleRect);

        // text between dividers
        float bRectCenterY = middleRect.bottom+40;

        float bottomPaddingDown = 10;
        float bottomHeight = 26f;
        // Starts 40 px below the subtitle: 628 to 664.
        RectF bottomRect = new RectF(0,
                bRectCenterY,
                540,
                bRectCenterY+bottomHeight+bottomPaddingDown);

        drawTextWithDividers(canvas, bottomText, rsRegularTypeface,
                bottomRect);

        // small text
        RectF smallRect = new RectF(0, 770, 540, 804);
        drawCenteredText(canvas, "Coloring Book", rsRegularTypeface, 24f, Palette.subtitleColor, smallRect);

        return output;
    }


    public abstract static class Palette {

        /**
         * Used only when there is no screenshot.
         */
        public static final int backgroundColor = Color.rgb(33, 46, 56);


        /**
         * 50% white (alpha 128).
         */
        public static final int subtitleColor = Color.argb(128, 255, 255, 255);

    }

    /**
     * Draws a bitmap in the specified area
     */
    private static void drawBitmapInRect(Canvas canvas, Bitmap bitmap, RectF destRect) {
        canvas.drawBitmap(bitmap, null, destRect, null);
    }

    private static Bitmap prepareBackground(Context context, Bitmap rawBg) {
        // A null screenshot tells drawBackground to use the flat color.
        if (rawBg == null)
            return null;
        // crop the area used as background
        int x = 276, y = 190, w = 347, h = 520;
        // The source must be at least 623 wide and 710 tall, or createBitmap throws, and that
        // happens outside blurBitmap's catch.
        Bitmap background = Bitmap.createBitmap(rawBg, x, y, w, h);
        // scale back to normal 2:3 ratio
        background = Bitmap.createScaledBitmap(background, 540, 810, true);
        // Radius 75 is clamped to 25 inside blurBitmap.
        return blurBitmap(context, background, 75);
    }

}
