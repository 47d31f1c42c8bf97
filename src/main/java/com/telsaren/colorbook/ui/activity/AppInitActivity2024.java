package com.telsaren.colorbook.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity2024;
import com.telsaren.colorbook.release.R;

import app.daily.HotUpdater;

/**
 * The launcher. It starts the catalogue update, the first start's (pref first_update, true until the
 * first catalogue is stored) or a later start's; then it opens the main screen, handing on a link it
 * was opened with.
 */
public class AppInitActivity2024 extends BaseActivity {
   public static boolean firstUpdate = true;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      firstUpdate = this.getSharedPreferences(this.getString(R.string.preference_file_key), MODE_PRIVATE)
         .getBoolean(this.getString(R.string.first_update), true);
      HotUpdater.checkHotUpdate((CBApp)this.getApplication(), firstUpdate);

      Intent intent = new Intent(this, MainActivity2024.class);
      intent.setAction(this.getIntent().getAction());
      intent.setData(this.getIntent().getData());
      this.startActivity(intent);
      this.finish();
   }
}
