/*
 * Holds the attribution media source and campaign, caching them in a private preferences file so
 * they survive restarts. Data given to onAttributionData is kept in a static field and applied at
 * once if an instance exists, or by the constructor when init runs later, so the two calls may
 * come in either order. Until init runs, getInstance returns null.
 */
package com.doodlemobile.doodle_bi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * AppsFlyer Conversion Data
 */

public class ConversionData {
    private static ConversionData instance = null;

    // AppsFlyer conversion data cached in Shared Preference
    private final SharedPreferences prefs;
    public String mediaSource;
    /**
     * True once a map carrying af_status has been applied, in this run or an earlier one.
     */
    boolean dataReady; // Attribution data is cached already
    /**
     * Last map received, kept so an instance created later still applies it.
     */
    private static Map attributionData = null;

    public static ConversionData getInstance() {
        return instance;
    }

    /**
     * Constructor
     * @param context - context
     */
    private ConversionData(Context context) {
        prefs = context.getSharedPreferences("BI_CONVERSION_SP", Context.MODE_PRIVATE);
        // Starts from cached values, which the static attribution data then overrides if present.
        dataReady = prefs.getBoolean("DATA_READY_KEY", false);
        mediaSource = prefs.getString("MS_KEY", null);
        campaign = prefs.getString("CMP_KEY", null);
        applyAttributionData(attributionData);
    }

    /**
     * Initialize the conversion data reader
     * @param context -  Context
     */
    public static void init(Context context) {
        // Only the first call creates the instance; later contexts are ignored.
        if(instance == null) {
            instance = new ConversionData(context);
        }
    }

    public String campaign;

    // Store attribution data and apply it to the instance if one exists
    protected static void onAttributionData(Map conversionData) {
            attributionData = conversionData;
            if(instance != null) {
                instance.applyAttributionData(conversionData);
            }
    }

    private String getAttributionValue(Map conversionData, String key) {
        Object valObj  = conversionData.get(key);
        // A missing key gives null; any other value is stored as its toString form.
        return  valObj != null ? valObj.toString() : null;
    }

    protected void applyAttributionData(Map conversionData) {
            if(conversionData == null) {
                return;
            }
            String af_status_value = getAttributionValue(conversionData, "af_status");
            // Without af_status the map is ignored and the cached values stay.
            if(af_status_value==null) {
                return;
            }
            // Organic in any letter case sets both fields to organic; otherwise missing keys store
            // null.
            if(af_status_value.equalsIgnoreCase("organic")) {
                mediaSource = "organic";
                campaign = "organic";
            } else {
                mediaSource = getAttributionValue(conversionData, "media_source");
                campaign = getAttributionValue(conversionData, "campaign");
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("MS_KEY", mediaSource).
                    putString("CMP_KEY", campaign).
                    putBoolean("DATA_READY_KEY", true).
                    apply();
            dataReady = true;
    }
}
