/*
 * Formats a script datetime value into a string using a pattern supplied by the script. A call
 * first compiles the pattern with the environment's locale, then applies it to the value. Each
 * step's Java exception is rethrown as a QuabevelScriptException that quotes the pattern.
 */
package com.quabevel.script.core.lang.runtime.std.time;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function2;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeDateTime;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.time.DateTimeException;
import java.time.format.DateTimeFormatter;

class TimeFormatFunction implements Function2<RuntimeString, RuntimeDateTime, RuntimeString> {
    private static final String ERROR_PARSING = "Invalid datetime format pattern: %s";
    private static final String ERROR_FORMATTING = "Could not format datetime with provided pattern: %s";

    @Override
    public RuntimeString call(Evaluator evaluator, RuntimeDateTime dt, RuntimeString fmt) {
        // The pattern is compiled again on every call; nothing is cached between calls.
        var fmts = createDateTimeFormatter(evaluator, fmt);
        var formattedTs = formatToString(dt, fmt, fmts);
        return new RuntimeString(formattedTs, null);
    }

    private static DateTimeFormatter createDateTimeFormatter(Evaluator evaluator, RuntimeString fmt) {
        DateTimeFormatter fmts;
        try {
            // ofPattern throws IllegalArgumentException for an unknown or malformed pattern
            // letter. The locale affects localized text such as month and day names.
            fmts = DateTimeFormatter.ofPattern(fmt.getValue(), evaluator.environment().locale);
        } catch (IllegalArgumentException e) {
            throw new QuabevelScriptException(ERROR_PARSING.formatted(fmt.getValue()), e);
        }
        return fmts;
    }

    private static String formatToString(RuntimeDateTime dt, RuntimeString fmt, DateTimeFormatter fmts) {
        String formattedTs;
        try {
            // A DateTimeException arises when the value lacks a field the pattern asks for, such
            // as an offset or zone it does not carry.
            formattedTs = fmts.format(dt.getDateTime());
        } catch (DateTimeException e) {
            throw new QuabevelScriptException(ERROR_FORMATTING.formatted(fmt.getValue()), e);
        }
        return formattedTs;
    }
}
