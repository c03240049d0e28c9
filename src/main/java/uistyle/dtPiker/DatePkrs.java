/*
 * Converts JXDatePicker dates into epoch-millisecond bounds and dd-MM-yyyy text, using the system
 * time zone.
 */
package uistyle.dtPiker;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;

import org.jdesktop.swingx.JXDatePicker;

public class DatePkrs {

    public static long[] getPeriod(JXDatePicker from, JXDatePicker to) {
        // The from bound is the start of its day and the to bound is one millisecond before the
        // next day starts. Picking the same day in both gives 00:00:00.000 to 23:59:59.999 of that
        // day.
        return new long[]{dayStart(from, 0), dayStart(to, 1) - 1};
    }

    static long dayStart(JXDatePicker pkr, int daysLater) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = pkr.getDate().toInstant().atZone(zone).toLocalDate();
        return day.plusDays(daysLater).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    public static String getStrDate(JXDatePicker pkr) {
        return new SimpleDateFormat("dd-MM-yyyy").format(pkr.getDate());
    }
}
