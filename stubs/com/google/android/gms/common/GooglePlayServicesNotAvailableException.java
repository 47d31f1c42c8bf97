/*
 * An exception that keeps the error code it is given.
 */
package com.google.android.gms.common;

/**
 * Stand-in for play-services-basement's exception (see AdvertisingIdClient).
 */
public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
