package app.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.e0_2
import app.util3.ColoringFacade
import java.util.Deque

/**
 * SharedPreferences wrapper for the coloring settings, kept in "color_module".
 * Per-picture coloring metadata lives in "color_point_sp".
 */
object ColoringPrefs {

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

    /**
     * Both stay null until init runs. Before that, every getter returns its default and every
     * setter does nothing.
     */
    private var prefs: SharedPreferences? = null
    private var pointPrefs: SharedPreferences? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("color_module", Context.MODE_PRIVATE)
        pointPrefs = context.getSharedPreferences("color_point_sp", Context.MODE_PRIVATE)
    }

    // Daily tracking
    fun getLastEnterDate() = prefs?.getLong(lastEnterDate, 0L) ?: 0L
    /**
     * Setters use apply, so the disk write happens in the background, but a read right after
     * already sees the new value.
     */
    fun setLastEnterDate(millis: Long) = prefs?.edit()?.putLong(lastEnterDate, millis)?.apply() ?: Unit
    fun getEnterCountToday() = prefs?.getInt(enterCountToday, 0) ?: 0
    fun setEnterCountToday(count: Int) = prefs?.edit()?.putInt(enterCountToday, count)?.apply() ?: Unit

    // Interstitial / Rewarded ad tracking
    fun getInterstitialShowedCount() = prefs?.getInt(interstitialShowedCount, 0) ?: 0
    fun setInterstitialShowedCount(count: Int) = prefs?.edit()?.putInt(interstitialShowedCount, count)?.apply() ?: Unit

    fun getRewardedShowedCount() = prefs?.getInt(rewardedShowedCount, 0) ?: 0
    fun setRewardedShowedCount(count: Int) = prefs?.edit()?.putInt(rewardedShowedCount, count)?.apply() ?: Unit

    // Gameplay toggles
    fun isFlingSwitch() = prefs?.getBoolean(flingSwitch, false) ?: false
    fun setFlingSwitch(on: Boolean) {
        prefs?.edit()?.putBoolean(flingSwitch, on)?.apply()
        // The stored flag and ColoringFacade.isUpgrade are set together here, so writing the
        // preference any other way leaves the facade flag stale.
        ColoringFacade.isUpgrade = on
    }

    /**
     * The stored value only counts while isFeatureB() is true, so a saved true reads as false
     * otherwise.
     */
    fun isSpreadSwitch() = (prefs?.getBoolean(spreadSwitch, false) ?: false) && isFeatureB()
    fun setSpreadSwitch(on: Boolean) {
        prefs?.edit()?.putBoolean(spreadSwitch, on)?.apply()
        // The facade flag follows the same rule as isSpreadSwitch: stored value AND isFeatureB().
        ColoringFacade.isSplit = on && isFeatureB()
    }

    fun setSpreadSwitchToggled(on: Boolean) = prefs?.edit()?.putBoolean(spreadSwitchToggled, on)?.apply() ?: Unit

    fun getHighLightType() = prefs?.getInt(highLightType, 0) ?: 0
    fun setHighLightType(type: Int) = prefs?.edit()?.putInt(highLightType, type)?.apply() ?: Unit

    fun isSoundSwitch() = prefs?.getBoolean(soundSwitch, true) ?: true
    fun setSoundSwitch(on: Boolean) = prefs?.edit()?.putBoolean(soundSwitch, on)?.apply() ?: Unit

    fun isVibrationSwitch() = prefs?.getBoolean(vibrationSwitch, true) ?: true
    fun setVibrationSwitch(on: Boolean) = prefs?.edit()?.putBoolean(vibrationSwitch, on)?.apply() ?: Unit

    // Hints
    fun getHintCount() = prefs?.getInt(hintCount, 3) ?: 3
    fun getHintCountEver() = prefs?.getInt(hintCountEver, 0) ?: 0

    /**
     * Before init this writes nothing, and the observer is not told either.
     */
    fun setHintCount(count: Int) {
        prefs?.let { sp ->
            sp.edit().putInt(hintCount, count).apply()
            hintLiveData?.r(count)
        }
    }

    private var hintLiveData: e0_2<Int>? = null

    /**
     * Registering pushes the current count at once. Passing null stops later updates.
     */
    fun setHintLiveData(liveData: e0_2<Int>?) {
        hintLiveData = liveData
        liveData?.r(getHintCount())
    }

    /**
     * The hint count itself is not changed here. The amount is added to the pending total and to
     * the lifetime total. Before init nothing is recorded.
     */
    fun addHints(amount: Int) {
        prefs?.let { sp ->
            val pending = getPendingHint()
            val ever = getHintCountEver()
            // commit writes synchronously, so both totals are on disk before the event below is
            // sent.
            sp.edit().putInt(hintCountEver, ever + amount).commit()
            sp.edit().putInt(pendingHint, pending + amount).commit()
            // The amount becomes part of the second string, e.g. 5 gives "HINT_GAIN5".
            FlurryVersions.hasFeature("GROUP_HINT", "HINT_GAIN$amount")
        }
    }

    fun clearPendingHint() = prefs?.edit()?.putInt(pendingHint, 0)?.apply() ?: Unit
    fun getPendingHint() = prefs?.getInt(pendingHint, 0) ?: 0

    // Progress tracking (per picture)
    fun getCompletionPercent(id: String) = prefs?.getFloat("${completionPercent}_$id", 0f) ?: 0f

    /**
     * Each picture has its own key, e.g. id "p7" is stored under "COMPLETION_PERCENT_p7".
     */
    fun setCompletionPercent(id: String, percent: Float) {
        prefs?.edit()?.putFloat("${completionPercent}_$id", percent)?.apply()
    }

    // Color complete auto change
    fun isColorCompleteAutoChange() = prefs?.getBoolean(colorCompleteAutoChange, true) ?: true
    fun setColorCompleteAutoChange(on: Boolean) = prefs?.edit()?.putBoolean(colorCompleteAutoChange, on)?.apply() ?: Unit

    // Pending flags
    fun isSubscribePending() = prefs?.getBoolean(pendingSubscribe, false) ?: false
    fun clearPendingSubscribe() = prefs?.edit()?.putBoolean(pendingSubscribe, false)?.apply() ?: Unit

    fun isShowAdsPrompt() = prefs?.getBoolean(showAdsPrompt, false) ?: false
    fun markSubscribePrompted() = prefs?.edit()?.putBoolean(showAdsPrompt, true)?.apply() ?: Unit

    // First painting flag (one-time)
    fun consumeFirstPainting(): Boolean {
        // Returns true only on the first call and false on every later one. Before init it returns
        // false and stores nothing.
        val isFirst = prefs?.getBoolean(firstPainting, true) ?: return false
        if (isFirst) prefs?.edit()?.putBoolean(firstPainting, false)?.apply()
        return isFirst
    }

    // Drawing tutorial
    fun isLongPressTutorialShown() = prefs?.getBoolean(longPressTutorialShown, false) ?: false

    // Canvas/gameplay toggles
    fun isGradientSwitch() = prefs?.getBoolean(gradientSwitch, false) ?: false
    fun setGradientSwitch(on: Boolean) = prefs?.edit()?.putBoolean(gradientSwitch, on)?.apply() ?: Unit

    fun isMergeSmall() = prefs?.getBoolean(mergeSmallSwitch, false) ?: false
    fun setMergeSmall(on: Boolean) = prefs?.edit()?.putBoolean(mergeSmallSwitch, on)?.apply() ?: Unit

    fun isAutoDraw() = prefs?.getBoolean(autoDrawSwitch, false) ?: false
    fun setAutoDraw(on: Boolean) = prefs?.edit()?.putBoolean(autoDrawSwitch, on)?.apply() ?: Unit

    fun isGreyCanvas() = prefs?.getBoolean(greyCanvasSwitch, false) ?: false
    fun setGreyCanvas(on: Boolean) = prefs?.edit()?.putBoolean(greyCanvasSwitch, on)?.apply() ?: Unit

    fun isCircle() = prefs?.getBoolean(circleSwitch, false) ?: false
    fun setCircleSwitch(on: Boolean) = prefs?.edit()?.putBoolean(circleSwitch, on)?.apply() ?: Unit

    fun isVerticalSwitch() = prefs?.getBoolean(verticalSwitch, false) ?: false
    fun setVerticalSwitch(on: Boolean) = prefs?.edit()?.putBoolean(verticalSwitch, on)?.apply() ?: Unit

    fun isRemoveMaskSwitch() = prefs?.getBoolean(removeMaskSwitch, false) ?: false
    fun setRemoveMask(on: Boolean) = prefs?.edit()?.putBoolean(removeMaskSwitch, on)?.apply() ?: Unit

    fun isRemoveNumberSwitch() = prefs?.getBoolean(removeNumberSwitch, false) ?: false
    fun setRemoveNumber(on: Boolean) = prefs?.edit()?.putBoolean(removeNumberSwitch, on)?.apply() ?: Unit

    fun isAlwaysNumber() = prefs?.getBoolean(alwaysNumberSwitch, false) ?: false
    fun setAlwaysNumber(on: Boolean) = prefs?.edit()?.putBoolean(alwaysNumberSwitch, on)?.apply() ?: Unit

    fun isOneThirdNumber() = prefs?.getBoolean(oneThirdNumberSwitch, false) ?: false

    fun isNoColorLine() = prefs?.getBoolean(noColorLineSwitch, false) ?: false
    fun setNoColorLine(on: Boolean) = prefs?.edit()?.putBoolean(noColorLineSwitch, on)?.apply() ?: Unit

    fun isAllSingleColor() = prefs?.getBoolean(allSingleColorSwitch, false) ?: false
    fun setAllSingleColor(on: Boolean) = prefs?.edit()?.putBoolean(allSingleColorSwitch, on)?.apply() ?: Unit

    fun isForceClassic() = prefs?.getBoolean(forceClassicSwitch, false) ?: false
    fun setForceClassic(on: Boolean) = prefs?.edit()?.putBoolean(forceClassicSwitch, on)?.apply() ?: Unit

    fun isHighLightSwitched() = prefs?.getBoolean(highLightSwitched, false) ?: false
    fun setHighLightSwitched(on: Boolean) = prefs?.edit()?.putBoolean(highLightSwitched, on)?.apply() ?: Unit

    // First zoom tracking
    fun getFirstZoomCount() = prefs?.getInt(firstZoomCount, 0) ?: 0
    fun setFirstZoomCount(count: Int) = prefs?.edit()?.putInt(firstZoomCount, count)?.apply() ?: Unit

    /**
     * Stores the running order for this picture. With a count of 2, the picture gets 3 and the
     * count becomes 3. Recording the same picture again overwrites it with the newer number.
     */
    fun recordFirstZoomPicture(pic: String) {
        prefs?.let { sp ->
            val currentCount = getFirstZoomCount()
            // The key has no separator, so "FIRST_ZOOM_PICLIST" plus "p7" gives
            // "FIRST_ZOOM_PICLISTp7".
            sp.edit()
                .putInt("$firstZoomPicList$pic", currentCount + 1)
                .apply()
            setFirstZoomCount(currentCount + 1)
            logDebug("setFirstZoomPiclistValue ${currentCount + 1}")
        }
    }

    /**
     * A picture that was never recorded gives 0.
     */
    fun getFirstZoomPictureCount(pic: String) =
        prefs?.getInt("$firstZoomPicList$pic", 0) ?: 0

    /**
     * Adds the new coloring values of a picture to its stored metadata and saves the result.
     */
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
        // Missing fields count as "0". A stored value that is not a number makes the parses below
        // throw.
        val previousMeta = loadColorMeta(id)

        val totalElapsed = elapsedTime + (previousMeta["time_cost"] ?: "0").toLong()
        val totalNewHints = newHints + (previousMeta["hint_use"] ?: "0").toInt()
        val totalClicks = newClicks + (previousMeta["click_count"] ?: "0").toInt()
        val totalPainted = (previousMeta["painted_block_count"] ?: "0").toInt() + newPainted
        var avgScale = (previousMeta["average_scale"] ?: "0").toFloat()
        val avgDrawTime = (previousMeta["average_frame_draw_time"] ?: "0").toFloat()

        logDebug("recordPictureColoringMeta1 $avgScale $totalPainted $newPainted $validClickAverageScaleList")
        // This equals the stored painted count, which is the weight of the old average.
        val previousPainted = totalPainted - newPainted

        // This is a running average. The old average counts once per previously painted region and
        // each new scale counts once, e.g. 1.5 over 4 plus [2, 3] gives (6 + 5) / 6 ≈ 1.83. The
        // divisor is totalPainted, not the size of the list.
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
        // The stored time and the queue's mean weigh equally, e.g. 16 stored and a queue mean of
        // 20 give 18.
        finalDrawTime = if (avgDrawTime > 0) {
            (avgDrawTime + averageDrawTimeQueue.sum() / averageDrawTimeQueue.size) / 2
        } else if (averageDrawTimeQueue.size > 0) {
            averageDrawTimeQueue.sum() / averageDrawTimeQueue.size
        } else {
            0f
        }
        logDebug("meta $totalPainted $newPainted")

        // Each field is stored as "name:value" because a string set keeps neither order nor keys,
        // and loadColorMeta splits them back. block_count is replaced by totalRegions, while the
        // other fields are running totals.
        val metaSet = HashSet<String>().apply {
            add("time_cost:$totalElapsed")
            add("hint_use:$totalNewHints")
            add("click_count:$totalClicks")
            add("block_count:$totalRegions")
            add("painted_block_count:$totalPainted")
            add("average_scale:$avgScale")
            add("average_frame_draw_time:$finalDrawTime")
        }

        // The braces are literal, so id "p7" gives the key "{p7}_{COLOR_META}". loadColorMeta must
        // build the same key.
        pointPrefs?.edit()?.putStringSet("{$id}_{$colorMeta}", metaSet)?.commit()
    }

    /**
     * Loads and optionally clears stored metadata for a picture.
     */
    fun loadColorMeta(id: String, shouldClear: Boolean = false): Map<String, String> {
        val key = "{$id}_{$colorMeta}"
        // If no set is stored, the result is an empty map.
        val stored = pointPrefs?.getStringSet(key, HashSet<String>()) ?: HashSet<String>()

        val result = LinkedHashMap<String, String>()
        for (entry in stored) {
            // Entries without a colon are skipped. For the others, only the text between the first
            // and second colon is kept as the value.
            if (entry.contains(":")) {
                val parts = entry.split(":")
                result[parts[0]] = parts[1]
            }
        }

        // The map is built before the removal, so the caller still gets the old values.
        if (shouldClear) {
            pointPrefs?.edit()?.remove("{$id}_{$colorMeta}")?.apply()
        }
        return result
    }
}
