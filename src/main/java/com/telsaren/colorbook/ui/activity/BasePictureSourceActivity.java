package com.telsaren.colorbook.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.telsaren.colorbook.MainActivity2024;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.utils.business.game.PictureDownloader;

/**
 * Base of the screens that list a source of pictures (collections): a picture tapped on
 * pictureBus opens as it does from the main screen.
 */
public class BasePictureSourceActivity extends BaseActivity {
    public static final MutableLiveData<PictureBusBean> pictureBus = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictureBus.setValue(null);
        pictureBus.observe(this, bean -> {
            if (bean != null) {
                pictureBus.setValue(null);
                MainActivity2024.chooseEngine();
                PictureDownloader.newInstance().loadPicture(bean.picture, this, true, this, false, bean.view);
            }
        });
    }
}
