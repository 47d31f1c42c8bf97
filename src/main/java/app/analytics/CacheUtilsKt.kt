/*
 * Stores per-picture files in the app's external "data" directory, with one subdirectory per key,
 * and adds small device and analytics helpers. getCacheFile and getCacheDirPath resolve those
 * paths and create them. saveBitmapsToCache draws the layer bitmaps onto one canvas through
 * composeBitmap and writes a PNG thumbnail. The has/is checks look for marker files, and
 * deleteDirectory removes a key's folder. Most lookups create the data directory, and some create
 * the key directory, as a side effect. The daily counters, vibration, unit conversion and banner
 * checks read preferences and config objects rather than these files.
 */
@file:JvmName("CacheUtilsKt")

package app.analytics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.doodlemobile.helper.DoodleAds

import app.util3.ColoringFacade
import app.util3.IconResources

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlin.math.sign

/**
 * Held only in memory, so it starts again at 0 each time the process starts; nothing here persists
 * it.
 */
private var dailyCount = 0

fun logVerbose(msg: String) {

}

fun logDebug(msg: String) {

}

fun loadBitmap(path: String): Bitmap? {
    return try {
        BitmapFactory.decodeFile(path, BitmapFactory.Options())
    } catch (e: Exception) {
        null
    }
}

/**
 * Splits the name into its non-digit and digit characters, then joins the part before the first
 * "&" with all the digits. For example, "ab12&c3" gives "ab&c" and "123", so the result is
 * "ab_123".
 */
fun normalizeName(name: String): String {
    val nameStr = StringBuilder()
    val sb = StringBuilder()
    val length = name.length
    for (i in 0 until length) {
        if (name[i] >= '0' && name[i] <= '9') {
            sb.append(name[i])
        } else {
            nameStr.append(name[i])
        }
    }
    // First "&"-separated part of the non-digit characters, followed by all digits
    return Regex("&").split(nameStr.toString(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0] + "_" + sb
}

/**
 * Writes the thumbnail as data/key/key+"t" or "tb" (big). The ".png" suffix is added only when the
 * key folder already existed. An empty list still creates or truncates the file but writes no
 * image.
 */
fun saveBitmapsToCache(bitmaps: MutableList<Bitmap>, maxWidth: Int, maxHeight: Int, key:String, isBig: Boolean,
                       report: Boolean, box: Boolean, copyToFinPic: Boolean) {
    val postfix = if (isBig) "tb" else "t"
    try {
        val file = getCacheFile(key, postfix)
        // Read before FileOutputStream creates the file, so the report step can tell a first save
        // from an overwrite.
        val exists = file.exists()
        val fileOutputStream = FileOutputStream(file)
        var width = maxWidth
        var height = maxHeight
        // Wallpaper keys ignore the requested size for the big thumbnail and use this fixed
        // canvas.
        if (key.contains("wallpaper") && isBig) {
            width = 1536
            height = 2732
        }
        fileOutputStream.use {
            if (bitmaps.isNotEmpty()) {
                val combined = composeBitmap(bitmaps, width, height, Color.WHITE, box)
                combined.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
                combined.recycle()
            }
        }
        if (copyToFinPic && !isBig) {
            // Copies into data/fin_pic_pool/ under the name "fin_pic_pool"+key, with no ".png",
            // because the postfix is not "t" or "tb".
            val output = getCacheFile("fin_pic_pool", key)
            file.copyTo(output, true)
        }
        if (report) {
            // A first save reports onPictureOpened, and a later save reports onPictureClosed.
            if (!exists) {
                ColoringFacade.onPictureOpened(key)
            } else {
                ColoringFacade.onPictureClosed(key)
            }
        }
        System.gc()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    } catch (e: IOException) {
        e.printStackTrace()
    }

}

/**
 * Fills the background first, then stretches each bitmap over the whole canvas in list order, so
 * later bitmaps cover earlier ones. RGB_565 keeps no alpha channel.
 */
private fun composeBitmap(bitmaps: MutableList<Bitmap>, width: Int, height: Int, background: Int, box: Boolean): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    val canvas = Canvas(result)
    val rect = Rect(0, 0, width, height)
    canvas.drawColor(background)
    val paint = Paint()
    paint.isAntiAlias = true
    paint.isFilterBitmap = true

    for (bitmap in bitmaps) {
        val rect2 = Rect(0, 0, bitmap.width, bitmap.height)
        canvas.drawBitmap(bitmap, rect2, rect, paint)
    }
    if (box) {
        val iconBmp = BitmapFactory.decodeResource(ColoringFacade.getContext().resources, IconResources.watermark)
        // The watermark is placed by fractions of the canvas size. For a width of 1024, x is 848
        // and w is 144, so it ends before the right edge.
        val x = width * 0.828125f
        val y = height * 0.8339844f
        val w = width * 0.140625f
        val h = height * 0.14648438f
        val to = RectF(x, y, x + w, y + h)
        canvas.drawBitmap(iconBmp, null, to, null)
    }
    return result
}

fun setDailyCount(count: Int) {
    dailyCount = count
}

fun getDailyCount(): Int {
    return dailyCount
}

fun vibrate(context: Context) {
    if (ColoringPrefs.isVibrationSwitch()) {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Plays for 30 ms at amplitude 20 on API 26 and later; older APIs take only the
            // duration.
            val vibe = VibrationEffect.createOneShot(30, 20)
            v.vibrate(vibe)
        } else {
            v.vibrate(30)
        }
    }
}

/**
 * blend color1 to color2
 */
fun blendColors(color1: Int, color2: Int): Int {
    // Draws color1 over color2. When a1 is 255, p2 is 65025 and each channel reduces to color1's
    // channel at full alpha. When a1 is 0 and a2 is 255, the result is color2.
    val a2 = Color.alpha(color2)
    val a1 = Color.alpha(color1)
    val p2 = 255 * 255 - (255 - a2) * (255 - a1)
    val b2 = Color.blue(color2)
    val b1 = Color.blue(color1)
    val g2 = Color.green(color2)
    val g1 = Color.green(color1)
    val r2 = Color.red(color2)
    val r1 = Color.red(color1)
    val b = (b2 * (255 - a1) * a2 + b1 * a1 * 255) / p2
    val g = (g2 * (255 - a1) * a2 + g1 * a1 * 255) / p2
    val r = (r2 * (255 - a1) * a2 + r1 * a1 * 255) / p2
    return Color.argb(p2 / 255, r, g, b)
}

/**
 * Checks for data/fileName/sp_new_paint_flag and never creates the key folder. It can still create
 * the data directory.
 */
fun hasNewPaintFlag(fileName: String): Boolean {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data")
    if (!dir!!.exists()) {
        dir.mkdir()
    }
    val cacheDir = File(dir, fileName)
    if (cacheDir.exists()) {
        val file = File(cacheDir, "sp_new_paint_flag")
        return file.exists()
    }
    return false
}

fun deleteDirectory(dirPath: String, runnable: Runnable?) {
    // getCacheDirPath creates the folder if it is missing, so the existence check passes and the
    // new empty folder is removed again.
    val dir = File(getCacheDirPath(dirPath))
    if (dir.exists() && dir.isDirectory) {
        deleteRecursively(dir)
    }

    // This path is built from dirPath as given, not from the data directory.
    val zip = File("$dirPath.zip")
    if (zip.exists()) {
        zip.delete()
    }
    // Runs on the calling thread after both deletions, even when nothing was found to delete.
    runnable?.run()
}

/**
 * Children are removed first because File.delete fails on a directory that is not empty.
 */
private fun deleteRecursively(fileOrDirectory: File) {
    if (fileOrDirectory.isDirectory) {
        val files = fileOrDirectory.listFiles()
        if (files != null) {
            for (child in files) {
                deleteRecursively(child)
            }
        }
    }
    fileOrDirectory.delete()
}

fun dpToPx(dp: Float): Int {
    // toInt truncates toward zero, so adding sign(dp)*0.5 rounds halves away from zero. With zoom
    // 2, -1.3 dp gives -3.1, which becomes -3.
    return (dp * GameConfig.getZoom() + sign(dp) * 0.5f).toInt()
}

fun pxToDp(px: Float): Int {
    // Adds 0.5 without regard to sign, so negative values round differently from dpToPx.
    return (px / GameConfig.getZoom() + 0.5f).toInt()
}

/**
 * Values 0 to 2 are moved up to 3 to 5 unless the key's "p" file exists; values outside that range
 * pass through unchanged. The lookup may create the key folder.
 */
private fun adjustFormat(fileName: String, f: Int): Int {
    return if (getCacheFile(fileName, "p").exists() || f < 0 || f >= 3) {
        f
    } else f + 3
}

fun recordAllPicOpen() = FlurryVersions.recordParam("ALL_PIC", "open", FlurryVersions.version)

fun recordExit(count: Int) = FlurryVersions.recordParam("EXIT", count.toString(), FlurryVersions.version)

/**
 * On a new calendar day, the count is reset to 1. On the same day, it increases and stops at 50.
 * Once 50 is reached, neither the date nor the analytics feature is updated. Any exception is
 * swallowed.
 */
fun recordDailyEntry() {
    try {
        val nowCal = Calendar.getInstance()
        val lastEnter = ColoringPrefs.getLastEnterDate()
        val lastCal = Calendar.getInstance()
        lastCal.setTimeInMillis(lastEnter)
        val nowYear = nowCal.get(Calendar.YEAR)
        val lastYear = lastCal.get(Calendar.YEAR)
        val nowMonth = nowCal.get(Calendar.MONTH)
        val lastMonth = lastCal.get(Calendar.MONTH)
        val nowDay = nowCal.get(Calendar.DAY_OF_MONTH)
        val lastDay = lastCal.get(Calendar.DAY_OF_MONTH)
        val needInc = nowYear != lastYear || nowMonth != lastMonth || nowDay != lastDay

        if (needInc) {
            // Force reset enter count today
            ColoringPrefs.setEnterCountToday(1)
            ColoringPrefs.setLastEnterDate(nowCal.getTimeInMillis())
            FlurryVersions.hasFeature("GROUP_ENTER_DAILY", "1")
        } else {
            val count = ColoringPrefs.getEnterCountToday()
            if (count < 50) {
                ColoringPrefs.setEnterCountToday(count + 1)
                ColoringPrefs.setLastEnterDate(nowCal.getTimeInMillis())
                FlurryVersions.hasFeature("GROUP_ENTER_DAILY", (count + 1).toString())
            }
        }
    } catch (e: Exception) {
        // ignore
    }

}

/**
 * Creates the data and key folders if they are missing. The file itself is never created.
 */
fun getCacheFile(key: String, postfix: String): File {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data")
    if (!dir!!.exists()) dir.mkdir()
    val cacheDir = File(dir, key)
    return if (cacheDir.exists()) {
        if (postfix == "t" || postfix == "tb") {
            File(cacheDir, key + postfix + ".png")
        } else {
            File(cacheDir, key + postfix)
        }
    } else {
        cacheDir.mkdir()
        File(cacheDir, key + postfix)
    }
}

fun getCacheDirPath(key: String): String {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data")
    if (!dir!!.exists()) dir.mkdir()
    val cacheDir = File(dir, key)
    if (!cacheDir.exists()) {
        cacheDir.mkdir()
    }
    return cacheDir.absolutePath
}

/**
 * Creates nothing and returns false when external storage is unavailable. It needs a non-empty
 * key+"b" file.
 */
fun hasCacheFile(key: String): Boolean {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data") ?: return false
    val cacheDir = File(dir, key)
    val file = File(cacheDir, "${key}b")
    return file.isFile && file.length() > 0
}

/**
 * Keys containing DSPV or DSSPV also need a non-empty "f" file before they count as downloaded.
 */
fun isPendingDownload(key: String): Boolean {
    if (!hasCacheFile(key)) {
        return true
    }
    if (key.contains("DSPV") || key.contains("DSSPV")) {
        val file = getCacheFile(key, "f")
        return !file.isFile || file.length() == 0L
    }
    return false
}

fun hasExternalStorage(): Boolean {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data")
    return dir != null
}

fun hasDynamicResource(key: String): Boolean {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data")
    if (!dir!!.exists()) dir.mkdir()
    val cacheDir = File(dir, key)
    return if (cacheDir.exists()) {
        File(cacheDir, key + "_dynamic").exists()
    } else {
        false
    }
}

/**
 * For example, format 1 with no "p" file becomes 4 and is treated as SVG.
 */
fun getImageFormat(key: String, format: Int): ImageFormat {
    val formatValue = adjustFormat(key, format)
    return when (formatValue) {
        0,1,2-> ImageFormat.PNG
        else -> ImageFormat.SVG
    }
}

/**
 * Returns null when the key folder is absent. Otherwise it returns the flag path, which may not
 * exist on disk.
 */
fun getFlagFile(dirName: String): File? {
    val dir = ColoringFacade.getContext().getExternalFilesDir("data")
    if (!dir!!.exists()) {
        dir.mkdir()
    }
    val cacheDir = File(dir, dirName)
    if (cacheDir.exists()) {
        return File(cacheDir, "sp_new_paint_flag")
    }
    return null
}

fun isBannerReady(): Boolean {
    return try {
        // Any exception from the ads SDK is treated as "not loaded".
        DoodleAds.getBannerManager().isBannerLoaded()
    } catch (e: Exception) {
        false
    }
}

fun isFeatureA() = true
fun isFeatureB() = true
fun isFeatureC() = true

fun isFeatureD() :Boolean {
    return true
}

fun isWithinTwoDays():Boolean{
    // Compares the elapsed time since GameConfig's start time with 48 hours in milliseconds.
    val ret = System.currentTimeMillis() - GameConfig.getStartTime() < 48L * 60 * 60 * 1000
    logDebug("isF2Ds $ret")
    return ret
}
