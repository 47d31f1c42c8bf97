package com.telsaren.colorbook.ui.activity;

/**
 * A challenge collection: its pictures unlock two at a time (CollectionDetailChallengeActivity).
 */
public class PictureSourceChallengeActivity extends CollectionDetailChallengeActivity {
}
