/*
 * Wraps one bid, its CPM and its bidder name as a waterfall entry. It orders entries so that
 * sorting puts the highest CPM first.
 */
package com.doodlemobile.helper.bidding;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class WaterfallEntryImpl implements WaterfallEntry, Comparable<WaterfallEntryImpl> {
    private Bid     mBid;
    private double  mCpm;
    private String  mBidderName;

    public WaterfallEntryImpl(Bid bid, double cpm, String bidderName){
        mBid = bid;
        mCpm = cpm;
        mBidderName = bidderName;
    }

    public Bid getBid() {
        return mBid;
    }

    /**
     * Returns the CPM exactly as given to the constructor, with no unit conversion.
     */
    public double getCPMCents() {
        return mCpm;
    }

    public String getEntryName() {
        return mBidderName;
    }

    @Override
    public String toString() {
        return "waterfall entry: "+mBidderName + "  "+mCpm;
    }

    /**
     * Orders entries by descending CPM; equal CPMs give 0.
     */
    public int compareTo(WaterfallEntryImpl other) {
        // For example, this entry at 120 against another at 150 returns 1, so this entry sorts
        // after the other.
        if(other.getCPMCents()>getCPMCents()){
            return 1;
        }
        else if(other.getCPMCents()<getCPMCents()) {
            return -1;
        }
        return 0;
    }
}
