/*
 * Parses the JSON auction config into a list of AggregatorConfig plus a show timeout and an
 * optional mab id. fromJson reads each aggregator and its ad units in array order, stamps the same
 * mab id onto every aggregator, and turns any JSON error into IllegalArgumentException. The other
 * constructors default the mab id to null and, when it is omitted, the show timeout to 120
 * seconds.
 */
package com.doodlemobile.helper.mab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MabConfig {
  private final String mabId;
  private final List<AggregatorConfig> aggregatorConfigs;
  private final int showTimeoutSecond;

  public MabConfig(List<AggregatorConfig> aggregatorConfigs) {
    this(null, aggregatorConfigs, 120);
  }

  public static MabConfig fromJson(String json) {
    try {
      JSONObject root = new JSONObject(json);
      // Layer-type documents are refused here, outside the try, so this exception is not
      // rewrapped.
      if ("layer".equals(root.optString("type"))) {
        throw new IllegalArgumentException("use LayerConfig.fromJson() for type=layer configs");
      }
      // An absent key gives null rather than an empty string.
      String mabId = root.optString("mab_id", null);
      // Required fields use the get methods, which throw JSONException when a key is missing or
      // has the wrong type.
      int showTimeoutSecond = root.getInt("showTimeoutSecond");
      JSONArray arr = root.getJSONArray("aggregators");
      List<AggregatorConfig> configs = new ArrayList<>();
      for (int i = 0; i < arr.length(); i++) {
        JSONObject obj = arr.getJSONObject(i);
        String id = obj.getString("id");
        String platform = obj.getString("platform");
        int priority = obj.getInt("priority");
        double raiseRate = obj.getDouble("raiseRate");
        Double selfRaiseRate = null;
        // Optional numbers are read only when present, so an absent key leaves null: no
        // self-raise, or the 60 second default load timeout.
        if (obj.has("selfRaiseRate")) {
          selfRaiseRate = obj.getDouble("selfRaiseRate");
        }
        double cacheExpireSecond = obj.getDouble("cacheExpireSecond");
        Double loadTimeoutSecond = null;
        if (obj.has("loadTimeoutSecond")) {
          loadTimeoutSecond = obj.getDouble("loadTimeoutSecond");
        }
        // A missing flag defaults to false.
        boolean deferRetryUntilShown = obj.optBoolean("deferRetryUntilShown", false);
        JSONArray adUnitsArr = obj.getJSONArray("adUnits");
        List<AdUnitSpec> adUnits = new ArrayList<>();
        // Units are kept in JSON order, which selectAdUnitSpec scans in turn.
        for (int j = 0; j < adUnitsArr.length(); j++) {
          JSONObject item = adUnitsArr.getJSONObject(j);
          String adUnitId = item.getString("adUnitId");
          double floorEcpm = item.getDouble("floorEcpm");
          // The slot id key is mandatory, but an explicit JSON null is accepted and stored as
          // null.
          if (!item.has("amazonSlotId")) {
            throw new JSONException("missing amazonSlotId in adUnit");
          }
          String amazonSlotId = item.isNull("amazonSlotId") ? null : item.getString("amazonSlotId");
          adUnits.add(new AdUnitSpec(adUnitId, floorEcpm, amazonSlotId));
        }
        configs.add(
            new AggregatorConfig(
                id,
                mabId,
                platform,
                priority,
                raiseRate,
                selfRaiseRate,
                cacheExpireSecond,
                loadTimeoutSecond,
                adUnits,
                deferRetryUntilShown));
      }
      return new MabConfig(mabId, configs, showTimeoutSecond);
    } catch (JSONException e) {
      // Keeps the original exception as the cause.
      throw new IllegalArgumentException("Invalid MabConfig JSON: " + e.getMessage(), e);
    }
  }

  public List<AggregatorConfig> getAggregatorConfigs() {
    return aggregatorConfigs;
  }

  public String getMabId() {
    return mabId;
  }

  public int getShowTimeoutSecond() {
    return showTimeoutSecond;
  }

  public MabConfig(
      List<AggregatorConfig> aggregatorConfigs,
      int showTimeoutSecond) {
    this(null, aggregatorConfigs, showTimeoutSecond);
  }

  public MabConfig(
      String mabId,
      List<AggregatorConfig> aggregatorConfigs,
      int showTimeoutSecond) {
    this.mabId = mabId;
    this.aggregatorConfigs = aggregatorConfigs;
    this.showTimeoutSecond = showTimeoutSecond;
  }
}
