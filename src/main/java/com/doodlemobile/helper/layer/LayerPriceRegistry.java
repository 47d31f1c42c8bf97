/*
 * Holds probe eCPM readings per format and turns them into a floor from a ladder when a slot
 * loads. Each format has a map of one-shot readings by ad unit id and a single fallback reading,
 * with -1 meaning none. resolveFloor consumes whichever reading it uses, and clear wipes both for
 * one format.
 */
package com.doodlemobile.helper.layer;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.List;

public class LayerPriceRegistry {
    private LayerPriceRegistry() {}

    private static final ConcurrentHashMap<String, Double> rewardedProbeByUnitId = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Double> interProbeByUnitId = new ConcurrentHashMap<>();

    // 最近一次 probe 命中的 eCPM，负值表示无
    private static volatile double activeRewardedProbeEcpm = -1;
    private static volatile double activeInterProbeEcpm = -1;

    /**
     * Keeps only digits and dots, e.g. "ecpm=1.25" parses as 1.25; input with nothing left throws,
     * and so does a leftover such as "1.2.3".
     */
    public static double parseProbeParameter(String wire) {
        String digits = wire.replaceAll("[^0-9.]", "");
        if (TextUtils.isEmpty(digits)) throw new NumberFormatException("no numeric value in: " + wire);
        return Double.parseDouble(digits);
    }

    /**
     * A later hit for the same unit overwrites the earlier one.
     */
    public static void recordProbeHit(boolean isRewarded, String adUnitId, double ecpm) {
        (isRewarded ? rewardedProbeByUnitId : interProbeByUnitId).put(adUnitId, ecpm);
    }

    public static void recordActiveProbeHit(boolean isRewarded, double ecpm) {
        if (isRewarded) activeRewardedProbeEcpm = ecpm;
        else            activeInterProbeEcpm    = ecpm;
    }

    public static double resolveFloor(boolean isRewarded, String adUnitId, List<Double> floors) {
        // remove makes a per-unit reading one-shot, so the next resolve for that unit falls back
        // to the active reading or the ladder.
        Double cachedEcpm = (isRewarded ? rewardedProbeByUnitId : interProbeByUnitId).remove(adUnitId);
        if (cachedEcpm == null) {
            // 取出 active probe 值并清零，有值用有值，否则用阶梯中最后一个 floor
            if (isRewarded) {
                double s = activeRewardedProbeEcpm;
                activeRewardedProbeEcpm = -1;
                cachedEcpm = s >= 0 ? s : null;
            } else {
                double s = activeInterProbeEcpm;
                activeInterProbeEcpm = -1;
                cachedEcpm = s >= 0 ? s : null;
            }
        }
        if (cachedEcpm != null && !floors.isEmpty()) {
            // 取最后一个小于 probe 的 floor，没有则用第一个
            double result = floors.get(0);
            for (double f : floors) {
                if (f < cachedEcpm) result = f;
            }
            return result;
        }
        // Without any reading the last ladder entry is used, or 0 for an empty ladder.
        return floors.isEmpty() ? 0D : floors.get(floors.size() - 1);
    }

    public static void clear(boolean isRewarded) {
        (isRewarded ? rewardedProbeByUnitId : interProbeByUnitId).clear();
        if (isRewarded) activeRewardedProbeEcpm = -1;
        else            activeInterProbeEcpm = -1;
    }
}
