/*
 * One cell of the daily grid: a picture, or a hidden slot when there is none, plus the event's
 * date and the cell's column position.
 */
package app.daily2;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;

public class DailyItem implements Cloneable {
    public CBPicture picture;
    public int index;

    public int year;
    public int month;
    public int day;

    public boolean leftAligned;
    public boolean centerAligned;

    public int totalCount =0;
    public int finishedCount =0;

    public boolean hidden;

    /**
     * e must be non-null, since its year, month and day are copied.
     */
    public DailyItem(CBPicture picture, Event e, int index) {
        if (picture == null) {
            this.hidden = true;
        } else {
            this.picture = picture;
        }
        this.index = index;
        updateLayout();
        this.year = e.getYear();
        this.month = e.getMonth();
        this.day = e.getDay();
    }

    @Override
    public DailyItem clone() throws CloneNotSupportedException {
        return (DailyItem) super.clone();
    }

    /**
     * The tablet grid has three columns and the phone grid two: on a tablet index 4 gives 4 % 3 =
     * 1, so it is centered; on a phone index 3 is not left-aligned. centerAligned is set only in
     * the tablet branch.
     */
    public void updateLayout() {
        if (CBApp.isTablet) {
            leftAligned = index % 3 == 0;
            centerAligned = index % 3 == 1;
        } else {
            boolean isLeft = index % 2 == 0;
            leftAligned = isLeft;
        }
    }
}
