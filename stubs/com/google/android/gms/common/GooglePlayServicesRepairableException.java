package com.google.android.gms.common;

/**
 * Stand-in for play-services-basement's exception (see AdvertisingIdClient); never thrown here.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
