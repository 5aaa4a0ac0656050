package com.quabevel.script.core.util;

import java.time.Duration;
import java.time.Instant;

/**
 * Measures the time since it was started: the wall-clock start instant and the elapsed time (from a
 * monotonic clock).
 */
public final class Timer {
    private final Instant startedAt;
    private final long startNanos;

    private Timer(Instant startedAt, long startNanos) {
        this.startedAt = startedAt;
        this.startNanos = startNanos;
    }

    public static Timer start() {
        return new Timer(Instant.now(), System.nanoTime());
    }

    public Instant startedAt() {
        return startedAt;
    }

    public Duration elapsed() {
        return Duration.ofNanos(System.nanoTime() - startNanos);
    }
}
