/*
 * Enumerates two constants, MILLISECONDS and NANOSECONDS, with no attached behaviour.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

public enum IntervalDaySecondType {
    MILLISECONDS,
    NANOSECONDS,
}
