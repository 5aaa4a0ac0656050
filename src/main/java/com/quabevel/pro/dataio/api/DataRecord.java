package com.quabevel.pro.dataio.api;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;

/**
 * Represents a single data record.
 *
 * @param values Array of objects representing column values of a single data record.
 */
public record DataRecord(Object[] values) {
    /**
     * Gets value as date.
     *
     * @param index Column of the value to retrieve.
     * @return The value as date.
     */
    public LocalDate getDate(final int index) {
        // Typed getters cast directly, so a value of another type throws ClassCastException, and a
        // bad index throws ArrayIndexOutOfBoundsException. A null value is returned as null.
        return (LocalDate) values[index];
    }

    /**
     * Gets value as time.
     *
     * @param index Column of the value to retrieve.
     * @return The value as time.
     */
    public LocalTime getTime(final int index) {
        return (LocalTime) values[index];
    }

    /**
     * Gets value as date with time.
     *
     * @param index Column of the value to retrieve.
     * @return The value as date with time.
     */
    public LocalDateTime getDateTime(final int index) {
        return (LocalDateTime) values[index];
    }

    /**
     * Gets value as String.
     *
     * @param index Column of the value to retrieve.
     * @return The value as String.
     */
    public String getString(final int index) {
        // Unlike the other getters, this one calls toString, so a null value throws
        // NullPointerException.
        return values[index].toString();
    }

    /**
     * Gets value as a duration.
     *
     * @param index Column of the value to retrieve.
     * @return The value as a duration.
     */
    public Duration getDuration(final int index) {
        return (Duration) values[index];
    }

    /**
     * Gets value as a period.
     *
     * @param index Column of the value to retrieve.
     * @return The value as a period.
     */
    public Period getPeriod(final int index) {
        return (Period) values[index];
    }

    /**
     * Gets value as Object.
     *
     * @param index Column of the value to retrieve.
     * @return The value as Object.
     */
    public Object getObject(final int index) {
        // The record keeps the values array itself, so changes through it are visible to every
        // holder.
        return values[index];
    }
}
