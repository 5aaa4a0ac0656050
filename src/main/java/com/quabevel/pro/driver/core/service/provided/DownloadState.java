/*
 * Aggregates progress for all files of one provided driver: cancellation, failure and completion
 * flags, running counts of files and bytes, and a concurrent map of per-file states. Each field is
 * a final thread-safe container, so callers change its contents in place rather than replacing it.
 */
package com.quabevel.pro.driver.core.service.provided;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.LongAdder;

import lombok.Data;

/**
 * Mutable state of downloading all driver files for a provided driver.
 */
@Data
public class DownloadState {
    private final String providedDriverId;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final AtomicBoolean failed = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);

    private final LongAdder filesStarted = new LongAdder();
    private final LongAdder filesFinished = new LongAdder();
    private final LongAdder totalBytes = new LongAdder();
    private final LongAdder transferredBytes = new LongAdder();

    private final Map<String, DownloadFileState> files = new ConcurrentHashMap<>();

    @ConstructorProperties("providedDriverId")
    public DownloadState(final String providedDriverId) {
        this.providedDriverId = providedDriverId;
    }
}
