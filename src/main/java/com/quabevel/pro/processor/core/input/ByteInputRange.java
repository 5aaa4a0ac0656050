/*
 * Describes a requested byte window over an input of known total size, reading an absent start as
 * 0 and an absent or oversized end as the total.
 */
package com.quabevel.pro.processor.core.input;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class ByteInputRange {
    @Nullable
    private final Long start;
    @Nullable
    private final Long end;
    @Getter
    private final long total;

    public long getStart() {
        return start == null ? 0 : start;
    }

    public long getEnd() {
        if (end == null || end > total) {
            return total;

        }
        return end;
    }

    public boolean isFullInput() {
        return getEnd() >= total;
    }

    /**
     * True only when the window reaches the total and at least getEnd() bytes were processed, so a
     * partial window never reports its limit.
     */
    public boolean isLimitReached(long bytesProcessed) {
        return isFullInput() && bytesProcessed >= getEnd();

    }
}
