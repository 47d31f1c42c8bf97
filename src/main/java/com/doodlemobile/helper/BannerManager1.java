/*
 * Declares an empty public class with no fields or methods.
 */
package com.doodlemobile.helper;

public class BannerManager1 {
}
