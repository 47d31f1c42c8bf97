/*
 * Thin row between grid sections, as tall as the grid spacing and raised by 4 dp; it shows the day
 * number and opens its picture on tap.
 */
package app.daily2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.ScreenMetrics;

public class DailySpacerViewHolder extends BasePicViewHolder{
    public DailySpacerViewHolder(View itemView){
        super(itemView);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.height =  ScreenMetrics.gridSpacing;
        itemView.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(4));
    }
    private void onSpacerClick(View v) {
        onItemClick();
    }

    @Override
    public void bind(DailyItem item) {
        super.bind(item);
        // Layouts without the day text get neither the text nor a click listener.
        if (dailyText == null) return;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.height =  ScreenMetrics.gridSpacing;
        dailyText.setText(item.day + "");
        itemView.setOnClickListener(this::onSpacerClick);
    }
}
