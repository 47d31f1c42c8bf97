package app.picture;

import androidx.lifecycle.LiveData;

import com.telsaren.colorbook.db.entity.Event;

import java.util.List;

/**
 * Event rows are queried by year, month and day as separate ints, or by picture id. getEvent
 * returns one row, while getEventsByDay returns the month's rows up to that day, latest first.
 */
public abstract class EventDao {
    public abstract void insertEvent(Event event);

    public abstract void insertEvents(List<Event> events);

    public abstract List<Event> getEventsByMonth(int year, int month);

    public abstract LiveData observeEventsByMonth(int year, int month);

    public abstract Event getEvent(int year, int month, int day);

    public abstract List<Event> getEventsByDay(int year, int month, int day);

    public abstract List<Event> getEventsByPictureId(long picId);

    public abstract Event getLatestEvent();

    public abstract int countEvents(int gameType);

    public abstract void deleteEvents(List<Event> eventsToDelete);

    public abstract void updateEvent(Event event);

    public abstract void updateEvents(List<Event> events);
}
