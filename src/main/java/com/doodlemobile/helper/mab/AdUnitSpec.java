/*
 * Immutable description of one ad unit: its id, the floor eCPM that MabAuctioneer compares against
 * a raised target when picking a unit, and an optional slot id that the two-argument constructor
 * leaves null.
 */
package com.doodlemobile.helper.mab;

public class AdUnitSpec {

  public AdUnitSpec(String adUnitId, double floorEcpm) {
    this(adUnitId, floorEcpm, null);
  }
  private final String adUnitId;
  private final double floorEcpm;

  private final String adAmazonSlotId;


  public String getAdAmazonSlotId() {
    return adAmazonSlotId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public double getFloorEcpm() {
    return floorEcpm;
  }
  public AdUnitSpec(String adUnitId, double floorEcpm, String adAmazonSlotId) {
    this.adUnitId = adUnitId;
    this.floorEcpm = floorEcpm;
    this.adAmazonSlotId = adAmazonSlotId;
  }
}
