/*
 * Wraps one list row, either a header carrying a title or a cell carrying an achievement, with
 * header telling them apart.
 */
package app.achievement2;

import com.telsaren.colorbook.db.entity.Achievement;

public class AchievementItem {
    public Achievement achievement;
    /**
     * header's title
     */
    String title;
    boolean header;

    public AchievementItem(String title) {
        header = true;
        this.title = title;
    }

    public AchievementItem(Achievement achievement) {
        header = false;
        this.achievement = achievement;
    }
}
