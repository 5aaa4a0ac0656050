/*
 * Holds date and timestamp constants named as positive and negative infinity, built from the
 * extreme values that java.time supports.
 */
package com.quabevel.pro.dataio.api;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * DataIOUtils is a utility class.
 *
 */
public final class DataIOUtils {

    /**
     * Rebuilds LocalDateTime.MAX field by field, so it equals that value: year 999999999, December
     * 31, 23:59:59.999999999.
     */
    public static final LocalDateTime POSITIVE_INFINITE_TIMESTAMP =
            LocalDateTime.of(
                    LocalDateTime.MAX.getYear(),
                    LocalDateTime.MAX.getMonth(),
                    LocalDateTime.MAX.getDayOfMonth(),
                    LocalDateTime.MAX.getHour(),
                    LocalDateTime.MAX.getMinute(),
                    LocalDateTime.MAX.getSecond(),
                    LocalDateTime.MAX.getNano());

    /**
     * Equals LocalDateTime.MIN: year -999999999, January 1, at midnight.
     */
    public static final LocalDateTime NEGATIVE_INFINITE_TIMESTAMP =
            LocalDateTime.of(
                    LocalDateTime.MIN.getYear(),
                    LocalDateTime.MIN.getMonth(),
                    LocalDateTime.MIN.getDayOfMonth(),
                    LocalDateTime.MIN.getHour(),
                    LocalDateTime.MIN.getMinute(),
                    LocalDateTime.MIN.getSecond(),
                    LocalDateTime.MIN.getNano());

    public static final LocalDate POSITIVE_INFINITE_DATE =
            LocalDate.of(
                    LocalDate.MAX.getYear(),
                    LocalDate.MAX.getMonth(),
                    LocalDate.MAX.getDayOfMonth());

    /**
     * Reads its fields from LocalDateTime.MIN rather than LocalDate.MIN. Both share the same date
     * part, so the result equals LocalDate.MIN.
     */
    public static final LocalDate NEGATIVE_INFINITE_DATE =
            LocalDate.of(
                    LocalDateTime.MIN.getYear(),
                    LocalDateTime.MIN.getMonth(),
                    LocalDateTime.MIN.getDayOfMonth());

    /**
     * The private constructor blocks instantiation, since the class only holds constants.
     */
    private DataIOUtils() {
    }
}
