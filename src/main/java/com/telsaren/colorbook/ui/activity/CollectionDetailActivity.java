package com.telsaren.colorbook.ui.activity;

/**
 * A collection's pictures with its info header: PictureSourceActivity.
 */
public class CollectionDetailActivity extends PictureSourceActivity {
}
