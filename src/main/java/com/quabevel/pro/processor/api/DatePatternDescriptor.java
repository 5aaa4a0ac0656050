/*
 * Compiles three groups of date pattern strings into formatter sets, then parses text as a
 * LocalDate, LocalDateTime or ZonedDateTime by trying each formatter in the matching group.
 * Instances come from of(), which drops patterns that fail to compile, or from the constructor
 * with ready formatter sets. Each parse method returns the first successful result or null, so
 * callers must read null as "no pattern fits".
 */
package com.quabevel.pro.processor.api;

import java.beans.ConstructorProperties;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatePatternDescriptor {

    private static final Logger log = LoggerFactory.getLogger(DatePatternDescriptor.class);

    @Nonnull
    private final Set<DateTimeFormatter> dateFormatter;

    @Nonnull
    private final Set<DateTimeFormatter> dateTimeFormatter;

    @Nonnull
    private final Set<DateTimeFormatter> zonedDateTimeFormatter;

    /**
     * Tries only the zoned group; the other two methods work the same way on their own groups.
     */
    @Nullable
    public ZonedDateTime toZonedDateTime(String value) {
        return parse(zonedDateTimeFormatter, value, ZonedDateTime::parse);
    }

    @Nullable
    public LocalDateTime toLocalDateTime(String value) {
        return parse(dateTimeFormatter, value, LocalDateTime::parse);
    }

    @Nullable
    public LocalDate toLocalDate(String value) {
        return parse(dateFormatter, value, LocalDate::parse);
    }

    /**
     * Each input set is compiled on its own, so an invalid pattern only shrinks its own group; a
     * group whose patterns all fail becomes empty, and its parse method then always returns null.
     */
    public static DatePatternDescriptor of(
            Set<String> datePatterns,
            Set<String> dateTimePatterns,
            Set<String> zonedDateTimePatterns
    ) {
        Set<DateTimeFormatter> dateFormatter = datePatterns.stream()
                .flatMap(DatePatternDescriptor::patternToFormatter)
                .collect(Collectors.toUnmodifiableSet());
        Set<DateTimeFormatter> dateTimeFormatter = dateTimePatterns.stream()
                .flatMap(DatePatternDescriptor::patternToFormatter)
                .collect(Collectors.toUnmodifiableSet());
        Set<DateTimeFormatter> zonedDateTimeFormatter = zonedDateTimePatterns.stream()
                .flatMap(DatePatternDescriptor::patternToFormatter)
                .collect(Collectors.toUnmodifiableSet());
        return new DatePatternDescriptor(dateFormatter, dateTimeFormatter, zonedDateTimeFormatter);
    }

    /**
     * Returns an empty stream instead of throwing, so the flatMap in of() skips a bad pattern
     * after it is logged.
     */
    private static Stream<DateTimeFormatter> patternToFormatter(String pattern) {
        try {
            return Stream.of(DateTimeFormatter.ofPattern(pattern));
        } catch (RuntimeException e) {
            log.warn("Cannot parse pattern {}", pattern, e);
        }
        return Stream.empty();
    }

    /**
     * The set's iteration order decides which formatter wins when several accept the value, and
     * sets built by of() have no defined order. Only DateTimeParseException is swallowed; any
     * other exception from f propagates.
     */
    @Nullable
    private static <T> T parse(Set<DateTimeFormatter> formatters, String value, BiFunction<String, DateTimeFormatter, T> f) {
        for (DateTimeFormatter formatter : formatters) {
            try {
                return f.apply(value, formatter);
            } catch (DateTimeParseException ignored) {
                log.trace("Formatter '{}' is not suitable for '{}'", formatter, value);
            }
        }
        return null;
    }

    /**
     * Stores the given sets as they are, without copying them.
     */
    @ConstructorProperties({"dateFormatter", "dateTimeFormatter", "zonedDateTimeFormatter"})
    public DatePatternDescriptor(
            final @Nonnull Set<DateTimeFormatter> dateFormatter,
            final @Nonnull Set<DateTimeFormatter> dateTimeFormatter,
            final @Nonnull Set<DateTimeFormatter> zonedDateTimeFormatter
    ) {
        if (dateFormatter == null) {
            throw new NullPointerException("dateFormatter is marked non-null but is null");
        }
        if (dateTimeFormatter == null) {
            throw new NullPointerException("dateTimeFormatter is marked non-null but is null");
        }
        if (zonedDateTimeFormatter == null) {
            throw new NullPointerException("zonedDateTimeFormatter is marked non-null but is null");
        }
        this.dateFormatter = dateFormatter;
        this.dateTimeFormatter = dateTimeFormatter;
        this.zonedDateTimeFormatter = zonedDateTimeFormatter;
    }
}
