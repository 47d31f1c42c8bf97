package com.doodlemobile.helper;

/** One entry of the old waterfall configuration; the Layer engine does not read it. */
public class DAdsConfig {
}
