/*
 * Month header cell showing the full month name and a finished count such as "3/30", built from
 * the item's finishedCount and totalCount.
 */
package app.daily2;

import android.view.View;
import android.widget.TextView;

import com.telsaren.colorbook.release.R;

import app.util.DateUtils;

public class DailyHeaderViewHolder extends BasePicViewHolder{

    TextView headerText;
    TextView finishedText;


    public DailyHeaderViewHolder(View itemView){
        super(itemView);
        this.headerText = itemView.findViewById(R.id.daily_header_tv);
        finishedText = itemView.findViewById(R.id.daily_header_fin_tv);
    }

    @Override
    public void bind(DailyItem item) {
        // The base bind also loads a thumbnail when this layout holds those views.
        super.bind(item);
        DateUtils.getCurrentYear();
        headerText.setText(DateUtils.getFullMonthName(item.year, item.month));
        finishedText.setText(item.finishedCount + "/" + item.totalCount);
    }
}
