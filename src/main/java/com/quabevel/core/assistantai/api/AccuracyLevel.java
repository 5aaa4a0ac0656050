/*
 * Three ordered accuracy levels; lowerLevel steps down one level and stops at LOW.
 */
package com.quabevel.core.assistantai.api;

public enum AccuracyLevel {
    HIGH, MEDIUM, LOW;

    public AccuracyLevel lowerLevel() {
        return this == HIGH ? MEDIUM : LOW;
    }
}
