package PrineVel.Dtp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DtpDateTest {

    @Test
    void weekdaysBackFromMondayOrSaturdaySkipTheWeekend() throws Exception {
        // 8 January 2024 is a Monday; one weekday back is Friday the 5th
        DtpDate friday = new DtpDate(2024, 1, 8, 10, 0, 0).addWeekdays(-1);
        assertEquals(5, friday.getIntDay());
        // Saturday the 13th: one weekday back is Friday the 12th
        assertEquals(12, new DtpDate(2024, 1, 13, 10, 0, 0).addWeekdays(-1).getIntDay());
    }

    @Test
    void weekdaysUpToTheWeekendCountNoWeekendDay() throws Exception {
        DtpDate monday = new DtpDate(2024, 1, 8, 10, 0, 0);
        // Friday to Sunday gives 0, so the start day is not counted and weekend days add nothing.
        // Monday to Saturday counts Tuesday through Friday, which is 4.
        assertEquals(4, monday.calcWeekdays(new DtpDate(2024, 1, 13, 10, 0, 0)));
        DtpDate friday = new DtpDate(2024, 1, 12, 10, 0, 0);
        assertEquals(0, friday.calcWeekdays(new DtpDate(2024, 1, 14, 10, 0, 0)));
    }
}
