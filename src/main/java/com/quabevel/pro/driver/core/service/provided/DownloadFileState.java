/*
 * Tracks the progress of one file download with atomic counters and flags, so several threads can
 * update it without locking.
 */
package com.quabevel.pro.driver.core.service.provided;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;

import lombok.Data;

/**
 * Mutable state of a single downloaded driver file.
 */
@Data
public class DownloadFileState {
    private final AtomicLong totalBytes = new AtomicLong();
    /**
     * LongAdder suits frequent concurrent increments during transfer.
     */
    private final LongAdder transferredBytes = new LongAdder();
    private final AtomicBoolean finished = new AtomicBoolean();
    private final AtomicBoolean failed = new AtomicBoolean();
}
