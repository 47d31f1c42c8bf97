/*
 * Turns a layer ladder JSON document into a settings object and exposes its parts. fromJson checks
 * the type field, then reads the floor ladder and each aggregator with its ad units, and the mock
 * block if present. It wraps any JSON error in an IllegalArgumentException. The getters return the
 * parsed lists themselves, so a caller that changes a list changes this config.
 */
package com.doodlemobile.helper.layer;

import com.doodlemobile.helper.mab.AdUnitSpec;
import com.doodlemobile.helper.mab.AggregatorConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parsed settings of a layer ladder ("type":"layer"): the layer id, the aggregators of slots 0..2,
 * the floor ladder, the show timeout and, for the MOCK platform, the mock's delays and failing units.
 */
public class LayerConfig {

    /** Settings of the MOCK platform's ads. */
    public static class MockConfig {
        public final int loadDelaySec;
        public final int showDelaySec;
        /**
         * Ad unit ids are matched exactly. An empty set lets every mock unit succeed.
         */
        private final Set<String> failAdUnitIds;

        public MockConfig(int loadDelaySec, int showDelaySec, Set<String> failAdUnitIds) {
            this.loadDelaySec = loadDelaySec;
            this.showDelaySec = showDelaySec;
            this.failAdUnitIds = failAdUnitIds;
        }

        public boolean shouldFail(String adUnitId) {
            return failAdUnitIds.contains(adUnitId);
        }
    }

    private final String layerId;
    private final List<AggregatorConfig> aggregatorConfigs;
    private final List<Double> floorLadder;
    private final int showTimeoutSecond;
    private final MockConfig mockConfig;

    public LayerConfig(String layerId, List<AggregatorConfig> aggregatorConfigs, List<Double> floorLadder,
                       int showTimeoutSecond, MockConfig mockConfig) {
        this.layerId = layerId;
        this.aggregatorConfigs = aggregatorConfigs;
        this.floorLadder = floorLadder;
        this.showTimeoutSecond = showTimeoutSecond;
        this.mockConfig = mockConfig;
    }

    /** Throws IllegalArgumentException for another type and for any JSON error. */
    public static LayerConfig fromJson(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // A missing type reads as the empty string and is rejected too. This exception is not
            // a JSONException, so it passes through the catch below without being wrapped.
            if (!"layer".equals(root.optString("type"))) {
                throw new IllegalArgumentException("use MabConfig.fromJson() for configs that are not type=layer");
            }
            List<Double> ladder = new ArrayList<>();
            // floorLadder, aggregators, each unit's adUnitId and floorEcpm, each aggregator's id,
            // platform and cacheExpireSecond, and showTimeoutSecond are all required; a missing
            // one throws JSONException. Example: "floorLadder":[5.0,2.5] gives [5.0, 2.5], in the
            // same order.
            JSONArray ladderArr = root.getJSONArray("floorLadder");
            for (int i = 0; i < ladderArr.length(); i++) ladder.add(ladderArr.getDouble(i));

            List<AggregatorConfig> configs = new ArrayList<>();
            JSONArray arr = root.getJSONArray("aggregators");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                List<AdUnitSpec> adUnits = new ArrayList<>();
                JSONArray units = obj.getJSONArray("adUnits");
                for (int j = 0; j < units.length(); j++) {
                    JSONObject unit = units.getJSONObject(j);
                    adUnits.add(new AdUnitSpec(unit.getString("adUnitId"), unit.getDouble("floorEcpm")));
                }
                // A missing loadTimeoutSecond is passed on as null, not as 0.
                Double loadTimeoutSecond = obj.has("loadTimeoutSecond") ? obj.getDouble("loadTimeoutSecond") : null;
                // The loop index i is passed as the third argument, so the aggregator's place in
                // the JSON array goes into its config: the first entry gets 0.
                configs.add(new AggregatorConfig(obj.getString("id"), obj.getString("platform"), i, 1D, null,
                        obj.getDouble("cacheExpireSecond"), loadTimeoutSecond, adUnits));
            }

            MockConfig mock = null;
            JSONObject mockObj = root.optJSONObject("mock");
            if (mockObj != null) {
                Set<String> fail = new HashSet<>();
                // Without failAdUnitIds the set stays empty. loadDelaySec and showDelaySec default
                // to 0 when missing.
                JSONArray failArr = mockObj.optJSONArray("failAdUnitIds");
                for (int i = 0; failArr != null && i < failArr.length(); i++) fail.add(failArr.getString(i));
                mock = new MockConfig(mockObj.optInt("loadDelaySec", 0), mockObj.optInt("showDelaySec", 0), fail);
            }
            // layer_id is optional and becomes null when absent.
            return new LayerConfig(root.optString("layer_id", null), configs, ladder,
                    root.getInt("showTimeoutSecond"), mock);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid LayerConfig JSON: " + e.getMessage(), e);
        }
    }

    public String getLayerId() {
        return layerId;
    }

    public List<AggregatorConfig> getAggregatorConfigs() {
        return aggregatorConfigs;
    }

    public List<Double> getFloorLadder() {
        return floorLadder;
    }

    public int getShowTimeoutSecond() {
        return showTimeoutSecond;
    }

    public MockConfig getMockConfig() {
        return mockConfig;
    }
}
