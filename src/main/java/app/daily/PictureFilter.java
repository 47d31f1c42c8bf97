/*
 * Accepts a CBPicture when DailyPictureScheduler marks it reserved; any other object fails the
 * cast.
 */
package app.daily;

import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.function.Predicate;

public final class PictureFilter implements Predicate {
    @Override
    public boolean test(Object o){
        return DailyPictureScheduler.isReservedPicture((CBPicture)o);
    }
}
