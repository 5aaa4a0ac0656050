/*
 * Returns the current moment as a zoned datetime in a time zone named by the script. The instant
 * comes from the environment's clock, and the zone name is resolved afterwards. An unknown zone
 * surfaces as a script error.
 */
package com.quabevel.script.core.lang.runtime.std.time;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function1;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeDateTime;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

class TimeNowFunction implements Function1<RuntimeDateTime, RuntimeString> {
    private static final String INVALID_TIME_ZONE = "Invalid time zone: %s";

    @Override
    public RuntimeDateTime call(Evaluator evaluator, RuntimeString tz) {
        // The instant is read from the environment's clock instead of the system clock, so the
        // environment decides what "now" is.
        var instant = Instant.now(evaluator.environment().clock);
        var zoneId = resolveZoneId(tz);
        var zdt = ZonedDateTime.ofInstant(instant, zoneId);
        return new RuntimeDateTime(zdt);
    }

    private static ZoneId resolveZoneId(RuntimeString tz) {
        ZoneId zoneId;
        try {
            // ZoneId.of accepts region ids like "Europe/Paris" and offsets like "+02:00". It
            // throws a DateTimeException, including its ZoneRulesException subclass, for a bad
            // format or an unknown region.
            zoneId = ZoneId.of(tz.getValue());
        } catch (DateTimeException e) {
            throw new QuabevelScriptException(INVALID_TIME_ZONE.formatted(tz.getValue()), e);
        }
        return zoneId;
    }
}
