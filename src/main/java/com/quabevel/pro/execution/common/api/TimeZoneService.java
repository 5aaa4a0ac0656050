/*
 * Supplies the time zone to use. Default methods derive a TimeZone and a Gregorian calendar from
 * currentZoneId, with one fixed-UTC variant and one JVM-default variant.
 */
package com.quabevel.pro.execution.common.api;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public interface TimeZoneService {

    ZoneId currentZoneId();

    default TimeZone currentTimeZone() {
        return TimeZone.getTimeZone(currentZoneId());
    }

    default Calendar calendarAtCurrentTimeZone() {
        // Builds a new calendar on each call, set to the current time in that zone.
        return new GregorianCalendar(currentTimeZone());
    }

    class UTC implements TimeZoneService {

        @Override
        public ZoneId currentZoneId() {
            return ZoneOffset.UTC;
        }
    }

    class SystemDefault implements TimeZoneService {

        @Override
        public ZoneId currentZoneId() {
            // Read on each call, so a change to the JVM default zone takes effect.
            return ZoneId.systemDefault();
        }
    }
}
