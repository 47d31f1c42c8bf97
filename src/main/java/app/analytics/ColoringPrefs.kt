/*
 * Stores the coloring module's settings, counters and per-picture data in two SharedPreferences
 * files that init opens, and init must run first: until then every getter returns its default and
 * every setter does nothing. Most members pair one key with a getter and a setter. A few setters
 * also push the value elsewhere, to the hint LiveData or to ColoringFacade flags.
 * recordPictureColoringMeta merges per-picture coloring metadata across sessions: it reads the
 * stored set through loadColorMeta, combines it with the new values and writes it back as
 * "name:value" strings.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.util3.ColoringFacade
import java.util.Deque

/**
 * SharedPreferences wrapper for the coloring settings, kept in "color_module".
 * Per-picture coloring metadata lives in "color_point_sp".
 */
object ColoringPrefs {

    /**
     * These strings are the stored preference keys, so renaming one leaves the values already
     * saved under the old name unread.
     */
    private val lastEnterDate = "LAST_ENTER_DATE"
    private val enterCountToday = "ENTER_COUNT_THISDAY"
    private val longPressTutorialShown = "SHOW_LONGPRESSSWITCH_TUTORIAL"
    private val interstitialShowedCount = "INTERSTITIAL_SHOWED_COUNT"
    private val rewardedShowedCount = "REWARDED_SHOWED_COUNT"
    private val flingSwitch = "FLING_SWITCH"
    private val spreadSwitch = "SPREAD_SWITCH"
    private val spreadSwitchToggled = "SPREAD_SWITCH_TOGGLED"
    private val highLightType = "HIGH_LIGHT_TYPE"
    private val highLightSwitched = "HIGH_LIGHT_SWITCHED"
    private val hintCount = "HINT_COUNT"
    private val hintCountEver = "HINT_COUNT_EVER"
    private val completionPercent = "COMPLETION_PERCENT"
    private val colorMeta = "COLOR_META"
    private val soundSwitch = "SOUND_SWITCH"
    private val vibrationSwitch = "VIBRATION_SWITCH"
    private val pendingHint = "PENDING_HINT"
    private val pendingSubscribe = "PENDING_SUBSCRIBE"
    private val showAdsPrompt = "SHOW_ADS_PROMPT_2"
    private val firstPainting = "FIRST_PAINTING"
    private val colorCompleteAutoChange = "COLOR_COMPLETE_AUTO_CHANGE"
    private val gradientSwitch = "GRADIENT_SWITCH"
    private val mergeSmallSwitch = "MERGE_SMALL_SWITCH"
    private val autoDrawSwitch = "AUTODRAW_SWITCH"
    private val greyCanvasSwitch = "GREYCANVAS_SWITCH"
    private val circleSwitch = "CIRCLE_SWITCH"
    private val verticalSwitch = "VERTICAL_SWITCH"
    private val removeMaskSwitch = "REMOVE_MASK_SWITCH"
    private val removeNumberSwitch = "REMOVE_NUMBER_SWITCH"
    private val alwaysNumberSwitch = "ALWAYS_NUMBER_SWITCH"
    private val oneThirdNumberSwitch = "ONETHIRD_NUMBER_SWITCH"
    private val noColorLineSwitch = "NOCOLORLINE_SWITCH"
    private val allSingleColorSwitch = "ALLSINGLECOLOR_SWITCH"
    private val forceClassicSwitch = "FORCE_CLASSIC_SWITCH"
    private val firstZoomCount = "FIRST_ZOOM_COUNT"
    private val firstZoomPicList = "FIRST_ZOOM_PICLIST"

    private var prefs: SharedPreferences? = null
    private var pointPrefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        // Calling init again just reassigns both handles, and MODE_PRIVATE keeps both files
        // private to this app.
        prefs = context.getSharedPreferences("color_module", Context.MODE_PRIVATE)
        pointPrefs = context.getSharedPreferences("color_point_sp", Context.MODE_PRIVATE)
    }

    // Daily tracking
    @JvmStatic
    fun getLastEnterDate() = prefs?.getLong(lastEnterDate, 0L) ?: 0L
    /**
     * The trailing ?: Unit turns the nullable result of the chain into plain Unit, so the setter
     * still returns Unit when prefs is null.
     */
    @JvmStatic
    fun setLastEnterDate(millis: Long) = prefs?.edit()?.putLong(lastEnterDate, millis)?.apply() ?: Unit
    @JvmStatic
    fun getEnterCountToday() = prefs?.getInt(enterCountToday, 0) ?: 0
    @JvmStatic
    fun setEnterCountToday(count: Int) = prefs?.edit()?.putInt(enterCountToday, count)?.apply() ?: Unit

    // Interstitial / Rewarded ad tracking
    @JvmStatic
    fun getInterstitialShowedCount() = prefs?.getInt(interstitialShowedCount, 0) ?: 0
    @JvmStatic
    fun setInterstitialShowedCount(count: Int) = prefs?.edit()?.putInt(interstitialShowedCount, count)?.apply() ?: Unit

    @JvmStatic
    fun getRewardedShowedCount() = prefs?.getInt(rewardedShowedCount, 0) ?: 0
    @JvmStatic
    fun setRewardedShowedCount(count: Int) = prefs?.edit()?.putInt(rewardedShowedCount, count)?.apply() ?: Unit

    // Gameplay toggles
    @JvmStatic
    fun isFlingSwitch() = prefs?.getBoolean(flingSwitch, false) ?: false
    @JvmStatic
    fun setFlingSwitch(on: Boolean) {
        prefs?.edit()?.putBoolean(flingSwitch, on)?.apply()
        // This flag is set even when prefs is null, so the in-memory flag can differ from the
        // stored value.
        ColoringFacade.isUpgrade = on
    }

    /**
     * This reads true only when both the stored flag and isFeatureB() are true, so a stored true
     * is hidden but not erased while the feature is off.
     */
    @JvmStatic
    fun isSpreadSwitch() = (prefs?.getBoolean(spreadSwitch, false) ?: false) && isFeatureB()
    @JvmStatic
    fun setSpreadSwitch(on: Boolean) {
        prefs?.edit()?.putBoolean(spreadSwitch, on)?.apply()
        // The facade flag follows the same combined rule as isSpreadSwitch, while the stored value
        // keeps the raw choice.
        ColoringFacade.isSplit = on && isFeatureB()
    }

    @JvmStatic
    fun setSpreadSwitchToggled(on: Boolean) = prefs?.edit()?.putBoolean(spreadSwitchToggled, on)?.apply() ?: Unit

    @JvmStatic
    fun getHighLightType() = prefs?.getInt(highLightType, 0) ?: 0
    @JvmStatic
    fun setHighLightType(type: Int) = prefs?.edit()?.putInt(highLightType, type)?.apply() ?: Unit

    @JvmStatic
    fun isSoundSwitch() = prefs?.getBoolean(soundSwitch, true) ?: true
    @JvmStatic
    fun setSoundSwitch(on: Boolean) = prefs?.edit()?.putBoolean(soundSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isVibrationSwitch() = prefs?.getBoolean(vibrationSwitch, true) ?: true
    @JvmStatic
    fun setVibrationSwitch(on: Boolean) = prefs?.edit()?.putBoolean(vibrationSwitch, on)?.apply() ?: Unit

    // Hints
    @JvmStatic
    fun getHintCount() = prefs?.getInt(hintCount, 3) ?: 3
    @JvmStatic
    fun getHintCountEver() = prefs?.getInt(hintCountEver, 0) ?: 0

    @JvmStatic
    fun setHintCount(count: Int) {
        // With no prefs, neither the write nor the LiveData update happens; a fresh install reads
        // 3 from getHintCount.
        prefs?.let { sp ->
            sp.edit().putInt(hintCount, count).apply()
            // LiveData.setValue must run on the main thread, so setHintCount must be called there
            // while a LiveData is attached.
            hintLiveData?.setValue(count)
        }
    }

    private var hintLiveData: MutableLiveData<Int>? = null

    @JvmStatic
    fun setHintLiveData(liveData: MutableLiveData<Int>?) {
        // Passing null detaches the LiveData; a non-null one is filled at once with the stored
        // count, which is 3 when nothing is stored.
        hintLiveData = liveData
        liveData?.setValue(getHintCount())
    }

    @JvmStatic
    fun addHints(amount: Int) {
        // Adds amount to the lifetime total and to the pending balance but leaves HINT_COUNT
        // unchanged; e.g. pending 2, ever 10 and amount 5 give pending 7 and ever 15.
        prefs?.let { sp ->
            val pending = getPendingHint()
            val ever = getHintCountEver()
            // commit writes synchronously, so both totals are on disk before the method returns;
            // they are two separate writes.
            sp.edit().putInt(hintCountEver, ever + amount).commit()
            sp.edit().putInt(pendingHint, pending + amount).commit()
            FlurryVersions.hasFeature("GROUP_HINT", "HINT_GAIN$amount")
        }
    }

    @JvmStatic
    fun clearPendingHint() = prefs?.edit()?.putInt(pendingHint, 0)?.apply() ?: Unit
    @JvmStatic
    fun getPendingHint() = prefs?.getInt(pendingHint, 0) ?: 0

    // Progress tracking (per picture)
    @JvmStatic
    fun getCompletionPercent(id: String) = prefs?.getFloat("${completionPercent}_$id", 0f) ?: 0f

    /**
     * Each picture has its own key, e.g. id "a7" uses COMPLETION_PERCENT_a7, and an id never
     * written reads 0.
     */
    @JvmStatic
    fun setCompletionPercent(id: String, percent: Float) {
        prefs?.edit()?.putFloat("${completionPercent}_$id", percent)?.apply()
    }

    // Color complete auto change
    @JvmStatic
    fun isColorCompleteAutoChange() = prefs?.getBoolean(colorCompleteAutoChange, true) ?: true
    @JvmStatic
    fun setColorCompleteAutoChange(on: Boolean) = prefs?.edit()?.putBoolean(colorCompleteAutoChange, on)?.apply() ?: Unit

    // Pending flags
    @JvmStatic
    fun isSubscribePending() = prefs?.getBoolean(pendingSubscribe, false) ?: false
    @JvmStatic
    fun clearPendingSubscribe() = prefs?.edit()?.putBoolean(pendingSubscribe, false)?.apply() ?: Unit

    @JvmStatic
    fun isShowAdsPrompt() = prefs?.getBoolean(showAdsPrompt, false) ?: false
    /**
     * This sets the flag that isShowAdsPrompt reads, and nothing in this object ever sets it back
     * to false.
     */
    @JvmStatic
    fun markSubscribePrompted() = prefs?.edit()?.putBoolean(showAdsPrompt, true)?.apply() ?: Unit

    // First painting flag (one-time)
    @JvmStatic
    fun consumeFirstPainting(): Boolean {
        // When prefs is null this returns false and stores nothing. Otherwise the flag defaults to
        // true and is cleared on the first read, so only the first call returns true.
        val isFirst = prefs?.getBoolean(firstPainting, true) ?: return false
        if (isFirst) prefs?.edit()?.putBoolean(firstPainting, false)?.apply()
        return isFirst
    }

    // Drawing tutorial
    @JvmStatic
    fun isLongPressTutorialShown() = prefs?.getBoolean(longPressTutorialShown, false) ?: false

    // Canvas/gameplay toggles
    @JvmStatic
    fun isGradientSwitch() = prefs?.getBoolean(gradientSwitch, false) ?: false
    @JvmStatic
    fun setGradientSwitch(on: Boolean) = prefs?.edit()?.putBoolean(gradientSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isMergeSmall() = prefs?.getBoolean(mergeSmallSwitch, false) ?: false
    @JvmStatic
    fun setMergeSmall(on: Boolean) = prefs?.edit()?.putBoolean(mergeSmallSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isAutoDraw() = prefs?.getBoolean(autoDrawSwitch, false) ?: false
    @JvmStatic
    fun setAutoDraw(on: Boolean) = prefs?.edit()?.putBoolean(autoDrawSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isGreyCanvas() = prefs?.getBoolean(greyCanvasSwitch, false) ?: false
    @JvmStatic
    fun setGreyCanvas(on: Boolean) = prefs?.edit()?.putBoolean(greyCanvasSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isCircle() = prefs?.getBoolean(circleSwitch, false) ?: false
    @JvmStatic
    fun setCircleSwitch(on: Boolean) = prefs?.edit()?.putBoolean(circleSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isVerticalSwitch() = prefs?.getBoolean(verticalSwitch, false) ?: false
    @JvmStatic
    fun setVerticalSwitch(on: Boolean) = prefs?.edit()?.putBoolean(verticalSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isRemoveMaskSwitch() = prefs?.getBoolean(removeMaskSwitch, false) ?: false
    @JvmStatic
    fun setRemoveMask(on: Boolean) = prefs?.edit()?.putBoolean(removeMaskSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isRemoveNumberSwitch() = prefs?.getBoolean(removeNumberSwitch, false) ?: false
    @JvmStatic
    fun setRemoveNumber(on: Boolean) = prefs?.edit()?.putBoolean(removeNumberSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isAlwaysNumber() = prefs?.getBoolean(alwaysNumberSwitch, false) ?: false
    @JvmStatic
    fun setAlwaysNumber(on: Boolean) = prefs?.edit()?.putBoolean(alwaysNumberSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isOneThirdNumber() = prefs?.getBoolean(oneThirdNumberSwitch, false) ?: false

    @JvmStatic
    fun isNoColorLine() = prefs?.getBoolean(noColorLineSwitch, false) ?: false
    @JvmStatic
    fun setNoColorLine(on: Boolean) = prefs?.edit()?.putBoolean(noColorLineSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isAllSingleColor() = prefs?.getBoolean(allSingleColorSwitch, false) ?: false
    @JvmStatic
    fun setAllSingleColor(on: Boolean) = prefs?.edit()?.putBoolean(allSingleColorSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isForceClassic() = prefs?.getBoolean(forceClassicSwitch, false) ?: false
    @JvmStatic
    fun setForceClassic(on: Boolean) = prefs?.edit()?.putBoolean(forceClassicSwitch, on)?.apply() ?: Unit

    @JvmStatic
    fun isHighLightSwitched() = prefs?.getBoolean(highLightSwitched, false) ?: false
    @JvmStatic
    fun setHighLightSwitched(on: Boolean) = prefs?.edit()?.putBoolean(highLightSwitched, on)?.apply() ?: Unit

    // First zoom tracking
    @JvmStatic
    fun getFirstZoomCount() = prefs?.getInt(firstZoomCount, 0) ?: 0
    @JvmStatic
    fun setFirstZoomCount(count: Int) = prefs?.edit()?.putInt(firstZoomCount, count)?.apply() ?: Unit

    @JvmStatic
    fun recordFirstZoomPicture(pic: String) {
        prefs?.let { sp ->
            val currentCount = getFirstZoomCount()
            // The key is FIRST_ZOOM_PICLIST followed directly by pic with no separator. The
            // picture stores the running count after this call, e.g. count 2 makes the picture
            // store 3 and the count become 3. Recording the same picture again overwrites its
            // value with the newer number.
            sp.edit()
                .putInt("$firstZoomPicList$pic", currentCount + 1)
                .apply()
            setFirstZoomCount(currentCount + 1)
            logDebug("setFirstZoomPiclistValue ${currentCount + 1}")
        }
    }

    /**
     * Returns 0 for a picture that was never recorded.
     */
    @JvmStatic
    fun getFirstZoomPictureCount(pic: String) =
        prefs?.getInt("$firstZoomPicList$pic", 0) ?: 0

    /**
     * Adds the new coloring values of a picture to its stored metadata and saves the result.
     */
    @JvmStatic
    fun recordPictureColoringMeta(
        id: String,
        elapsedTime: Long,
        newHints: Int,
        newClicks: Int,
        newPainted: Int,
        validClickAverageScaleList: List<Number>,
        averageDrawTimeQueue: Deque<Float>,
        totalRegions: Int
    ) {
        // Missing fields default to "0"; a stored value that is not a number makes toLong, toInt
        // or toFloat throw NumberFormatException.
        val previousMeta = loadColorMeta(id)

        val totalElapsed = elapsedTime + (previousMeta["time_cost"] ?: "0").toLong()
        val totalNewHints = newHints + (previousMeta["hint_use"] ?: "0").toInt()
        val totalClicks = newClicks + (previousMeta["click_count"] ?: "0").toInt()
        val totalPainted = (previousMeta["painted_block_count"] ?: "0").toInt() + newPainted
        var avgScale = (previousMeta["average_scale"] ?: "0").toFloat()
        val avgDrawTime = (previousMeta["average_frame_draw_time"] ?: "0").toFloat()

        logDebug("recordPictureColoringMeta1 $avgScale $totalPainted $newPainted $validClickAverageScaleList")
        // This equals the stored painted count, so it is negative only if a negative count was
        // stored.
        val previousPainted = totalPainted - newPainted

        // Weighted average: the stored average counts once for each previously painted region,
        // each new scale value adds once, and the sum is divided by the new total. E.g. a stored
        // 2.0 over 3 regions plus [4] with 1 new region gives (6+4)/4 = 2.5.
        if (totalPainted > 0 && previousPainted >= 0) {
            var scaleSum = avgScale * previousPainted
            for (value in validClickAverageScaleList) {
                scaleSum += value.toFloat()
            }
            avgScale = scaleSum / totalPainted
        } else if (avgScale == 0f) {
            avgScale = 1f
        }

        logDebug("recordPictureColoringMeta2 $avgScale $totalPainted $newPainted $validClickAverageScaleList")

        var finalDrawTime: Float
        // When both a stored time and new samples exist, the result is the plain midpoint of the
        // stored value and the queue mean, e.g. stored 16 and queue [10, 20] give (16+15)/2 =
        // 15.5. An empty queue keeps the stored value, and a stored value that is not positive
        // becomes 0.
        finalDrawTime = if (avgDrawTime > 0 && averageDrawTimeQueue.size > 0) {
            (avgDrawTime + averageDrawTimeQueue.sum() / averageDrawTimeQueue.size) / 2
        } else if (averageDrawTimeQueue.size > 0) {
            averageDrawTimeQueue.sum() / averageDrawTimeQueue.size
        } else {
            if (avgDrawTime > 0) avgDrawTime else 0f
        }
        logDebug("meta $totalPainted $newPainted")

        // block_count is replaced by totalRegions rather than added up. Values must not contain
        // ':' because loadColorMeta keeps only the text between the first and second colon.
        val metaSet = HashSet<String>().apply {
            add("time_cost:$totalElapsed")
            add("hint_use:$totalNewHints")
            add("click_count:$totalClicks")
            add("block_count:$totalRegions")
            add("painted_block_count:$totalPainted")
            add("average_scale:$avgScale")
            add("average_frame_draw_time:$finalDrawTime")
        }

        // The braces are literal, so id 42 gives the key {42}_{COLOR_META}, the same string that
        // loadColorMeta builds; commit writes synchronously.
        pointPrefs?.edit()?.putStringSet("{$id}_{$colorMeta}", metaSet)?.commit()
    }

    /**
     * Loads and optionally clears stored metadata for a picture.
     */
    @JvmStatic
    fun loadColorMeta(id: String, shouldClear: Boolean = false): Map<String, String> {
        val key = "{$id}_{$colorMeta}"
        // When the key is missing or init has not run, the set is empty and so is the returned
        // map.
        val stored = pointPrefs?.getStringSet(key, HashSet<String>()) ?: HashSet<String>()

        val result = LinkedHashMap<String, String>()
        for (entry in stored) {
            // Entries without ':' are skipped, and a repeated name keeps whichever entry the set
            // yields last.
            if (entry.contains(":")) {
                val parts = entry.split(":")
                result[parts[0]] = parts[1]
            }
        }

        // Clearing happens after the map is built, so the caller still gets the old values. With
        // no @JvmOverloads, Java callers must pass shouldClear.
        if (shouldClear) {
            pointPrefs?.edit()?.remove("{$id}_{$colorMeta}")?.apply()
        }
        return result
    }
}
