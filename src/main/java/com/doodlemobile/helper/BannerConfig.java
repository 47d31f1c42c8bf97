package com.doodlemobile.helper;

/** One banner placement of the old waterfall configuration; the Layer engine does not read it. */
public class BannerConfig {
}
