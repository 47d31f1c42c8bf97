/*
 * A ConstraintLayout that inflates view_pic_info into itself and keeps the two TextViews found
 * there, so setInfo can fill both lines in one call.
 */
package app.anim.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaren.colorbook.release.R;

public class PicInfoView extends ConstraintLayout {
    private TextView info1, info2;

    public PicInfoView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Runs from the constructor, so both TextView fields are set before setInfo can be called; if
     * the layout lacks either id, the field stays null and setInfo throws.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pic_info,this);
        this.info1 = (TextView)findViewById(R.id.info1_tv);
        this.info2 = (TextView)findViewById(R.id.info2_tv);
    }

    public void setInfo(String info1, String info2) {
        this.info1.setText(info1);
        this.info2.setText(info2);
    }
}
