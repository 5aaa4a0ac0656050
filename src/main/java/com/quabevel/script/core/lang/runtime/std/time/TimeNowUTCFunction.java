/*
 * Returns the current moment from the environment's clock as a zoned datetime fixed to UTC; it
 * takes no arguments and cannot fail on zone parsing.
 */
package com.quabevel.script.core.lang.runtime.std.time;

import com.quabevel.script.api.fn.Function0;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeDateTime;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

class TimeNowUTCFunction implements Function0<RuntimeDateTime> {

    @Override
    public RuntimeDateTime call(Evaluator evaluator) {
        var instant = Instant.now(evaluator.environment().clock);
        // ZoneId.of("UTC") gives a zone whose id is "UTC" and whose rules match offset zero, so
        // formatting a zone id prints "UTC" rather than "Z".
        var utcTz = ZoneId.of("UTC");
        var utcZdt = ZonedDateTime.ofInstant(instant, utcTz);
        return new RuntimeDateTime(utcZdt);
    }
}
