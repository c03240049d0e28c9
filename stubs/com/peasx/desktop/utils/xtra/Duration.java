// Stand-in for the maker's desktop library, which can't be had.
package com.peasx.desktop.utils.xtra;

import java.time.LocalDate;
import java.time.ZoneId;

public class Duration {

    public static long[] thisMonth() {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        return new long[]{
            first.atStartOfDay(zone).toInstant().toEpochMilli(),
            first.plusMonths(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1
        };
    }
}
