package com.telsaren.colorbook.ui.activity;

/**
 * Every collection of the store (CollectionListActivity without a module's extras).
 */
public class CollectionAllActivity extends CollectionListActivity {
}
