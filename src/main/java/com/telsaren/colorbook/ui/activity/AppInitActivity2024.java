package com.telsaren.colorbook.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity2024;
import com.telsaren.colorbook.release.R;

import app.daily.HotUpdater;

/**
 * The launcher. On the first start (pref first_update, true until the first catalogue is stored) it
 * starts the catalogue update; then it opens the main screen, handing on a link it was opened with.
 */
public class AppInitActivity2024 extends BaseActivity {
   public static boolean firstUpdate = true;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      firstUpdate = this.getSharedPreferences(this.getString(R.string.preference_file_key), MODE_PRIVATE)
         .getBoolean(this.getString(R.string.first_update), true);
      if (firstUpdate) {
         HotUpdater.checkHotUpdate((CBApp)this.getApplication(), true);
      }

      Intent intent = new Intent(this, MainActivity2024.class);
      intent.setAction(this.getIntent().getAction());
      intent.setData(this.getIntent().getData());
      this.startActivity(intent);
      this.finish();
   }
}
