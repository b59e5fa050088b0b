/*
 * Advances timers that start at 09:30 and checks the next occurrence for a day interval, a weekday
 * every n weeks, the last day of the month and no recurrence at all. It then turns a timer into
 * its text and rebuilds it through ScheduleEvent.createEvent, checking that the dates, recurrence
 * and action survive.
 */
package PrineVel.TimerServices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import PrineVel.Scheduling.ScheduleEvent;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The next run of a scheduled timer, for each kind of recurrence the repository stores, and the
 * timer as it comes back from its persisted form.
 */
class TimerTest {

    /**
     * The same date serves as both initial date and next occurrence, so the first increment starts
     * from the given day.
     */
    private static Timer timer(Calendar next, Recurrence r) {
        return new Timer(next.getTime(), next.getTime(), r, 0, null);
    }

    private static Calendar at(int year, int month, int day) {
        return new GregorianCalendar(year, month, day, 9, 30);
    }

    @Test
    void nextRunFollowsTheRecurrence() throws Exception {
        // A DAY_OF_YEAR recurrence with period 2 moves 1 March 2024 to 3 March.
        Timer daily = timer(at(2024, Calendar.MARCH, 1), new Recurrence(Calendar.DAY_OF_YEAR, 0, 2));
        daily.incrementNextOccurrence();
        assertEquals(at(2024, Calendar.MARCH, 3).getTime(), daily.getNextOccurrence());

        // 21 is Monday; from a Monday, every second week
        Timer mondays = timer(at(2024, Calendar.MARCH, 4), new Recurrence(21, 2, 0));
        // From Monday 4 March, two weeks on gives Monday 18 March.
        mondays.incrementNextOccurrence();
        assertEquals(at(2024, Calendar.MARCH, 18).getTime(), mondays.getNextOccurrence());

        // from a Wednesday, the coming Monday
        Timer fromWednesday = timer(at(2024, Calendar.MARCH, 6), new Recurrence(21, 1, 0));
        // From Wednesday 6 March with one week, the result is the nearest following Monday, 11
        // March, not a date a full week later.
        fromWednesday.incrementNextOccurrence();
        assertEquals(at(2024, Calendar.MARCH, 11).getTime(), fromWednesday.getNextOccurrence());

        Timer monthEnd = timer(at(2024, Calendar.JANUARY, 31), new Recurrence(Recurrence.LAST_DAY_OF_MONTH, 0, 1));
        // From 31 January 2024, the next last day of the month is 29 February, because 2024 is a
        // leap year.
        monthEnd.incrementNextOccurrence();
        assertEquals(at(2024, Calendar.FEBRUARY, 29).getTime(), monthEnd.getNextOccurrence());

        Timer once = timer(at(2024, Calendar.MARCH, 1), null);
        // Without a recurrence, the increment leaves the next occurrence where it was.
        once.incrementNextOccurrence();
        assertEquals(at(2024, Calendar.MARCH, 1).getTime(), once.getNextOccurrence());
    }

    @Test
    void timerComesBackFromItsPersistedForm() throws Exception {
        // The initial date (1 March) and the next occurrence (5 March) differ here, so the round
        // trip shows that each one is kept separately.
        Timer t = new Timer(at(2024, Calendar.MARCH, 1).getTime(), at(2024, Calendar.MARCH, 5).getTime(),
                            new Recurrence(Calendar.MINUTE, 0, 30), 2, null);
        Timer back = (Timer) ScheduleEvent.createEvent(t.toString(), 2, null);
        assertEquals(t.getInitialDate(), back.getInitialDate());
        assertEquals(t.getNextOccurrence(), back.getNextOccurrence());
        // Type and period come back from the text; MINUTE with period 30 matches the recurrence
        // built above.
        assertEquals(Calendar.MINUTE, back.getRecurrence().type);
        assertEquals(30, back.getRecurrence().period);
        assertEquals(2, back.getAction());
    }
}
