/*
 * Shows a countdown on a button by rewriting its text with the label and the remaining seconds on
 * each tick, then finishes the activity when time runs out.
 */
package com.telsaren.colorbook.release;

import android.os.CountDownTimer;
import android.widget.Button;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

class ButtonCountDownTimer extends CountDownTimer {
  // Activity closed once the countdown ends
  final Adssunapng activity;
  final Button button;
  final CharSequence label;

  /**
   * j is the total duration and j2 the tick interval, both in milliseconds.
   */
  ButtonCountDownTimer(Adssunapng activity, long j, long j2, Button button, CharSequence charSequence) {
    super(j, j2);
    this.activity = activity;
    this.button = button;
    this.label = charSequence;
  }

  public void onTick(long j) {
    String str = Adssunapng.¢¢ºµ(1677);
    // toSeconds truncates, so the +1 keeps the last tick from showing 0; for example, 2500 ms
    // shows 3.
    this.button.setText(String.format(Locale.getDefault(), str, new Object[]{this.label, Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) + 1)}));
  }

  public void onFinish() {
    this.activity.finish();
  }
}
