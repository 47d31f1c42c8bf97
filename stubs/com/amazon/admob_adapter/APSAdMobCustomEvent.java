package com.amazon.admob_adapter;

/**
 * Stand-in for Amazon Publisher Services' AdMob custom event adapter (com.amazon.aps, not on Maven
 * Central). The app only names the class as the key of its banner extras; no banner is placed.
 */
public class APSAdMobCustomEvent {
}
