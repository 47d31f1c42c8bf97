/*
 * Banner cell for a daily picture: it shows the day and short month name, colors its card by
 * weekday and opens the picture when the banner card is tapped.
 */
package app.daily2;

import android.view.View;
import android.widget.TextView;

import com.telsaren.colorbook.release.R;

import app.util.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class DailyBannerViewHolder extends BasePicViewHolder {

    TextView dateText;
    TextView monthText;
    View picContainer;
    View bannerCard;
    View cardBack;

    public DailyBannerViewHolder(View itemView) {
        super(itemView);
        picContainer = itemView.findViewById(R.id.pic_item_container);

        bannerCard = itemView.findViewById(R.id.daily_banner_card);
        cardBack = itemView.findViewById(R.id.daily_card_back);
        dateText = itemView.findViewById(R.id.header_date_tv);
        monthText = itemView.findViewById(R.id.header_month_tv);
    }

    private void onBannerClick(View v) {
        onItemClick();
    }

    @Override
    public void bind(DailyItem item) {
        super.bind(item);
        this.bannerCard.setOnClickListener(this::onBannerClick);
        // The day is zero-padded, so 7 shows as "07".
        dateText.setText(String.format(Locale.US, "%02d", item.day));
        monthText.setText(DateUtils.getShortMonthName(item.year, item.month));

        // item.month goes straight into Calendar.MONTH, which is zero-based. DAY_OF_WEEK yields 1
        // to 7 with Sunday as 1, picking rect_daily_header_1 to rect_daily_header_7; a missing
        // drawable gives id 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, item.year);
        calendar.set(Calendar.MONTH, item.month);
        calendar.set(Calendar.DAY_OF_MONTH, item.day);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int rectResId = itemView.getContext().getResources()
                .getIdentifier("rect_daily_header_" + dayOfWeek, "drawable", itemView.getContext().getPackageName());

        cardBack.setBackgroundResource(rectResId);

    }

    /**
     * The picture container, not the whole row, is the view sent with the open event.
     */
    @Override
    protected View getContainer() {
        return picContainer;
    }

    @Override
    protected View getClickTarget() {
        return bannerCard;
    }
}
