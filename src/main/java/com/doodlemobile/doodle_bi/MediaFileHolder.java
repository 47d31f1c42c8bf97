package com.doodlemobile.doodle_bi;

/**
 * Holds the country CountryCode resolved.
 */
public class MediaFileHolder {
    public String country;
}
