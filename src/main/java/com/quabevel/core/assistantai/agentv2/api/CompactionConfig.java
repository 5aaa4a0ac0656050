package com.quabevel.core.assistantai.agentv2.api;

/**
 * Configuration for compaction triggering logic.
 *
 * <p>Controls when a session is considered "overflowing" and needs compaction.
 *
 * @param compactionBuffer percent of context window held back as buffer (min 5%, max 80%)
 * @param pruneProtect     prune protection threshold in tokens
 */
public record CompactionConfig(long compactionBuffer, long pruneProtect) {

    private static final int MIN_COMPACTION_BUFFER = 5;
    private static final int MAX_COMPACTION_BUFFER = 80;
    private static final long DEFAULT_PRUNE_PROTECT = 40_000L;
    private static final int PERCENT = 100;

    public static final CompactionConfig DEFAULT = new CompactionConfig(MIN_COMPACTION_BUFFER, DEFAULT_PRUNE_PROTECT);

    /**
     * Rejects buffers outside 5 to 80 percent; pruneProtect is not checked.
     */
    public CompactionConfig {
        if (compactionBuffer < MIN_COMPACTION_BUFFER || compactionBuffer > MAX_COMPACTION_BUFFER) {
            throw new IllegalArgumentException(
                    "compactionBuffer must be between %d and %d (percent), got: %d"
                            .formatted(MIN_COMPACTION_BUFFER, MAX_COMPACTION_BUFFER, compactionBuffer));
        }
    }

    public CompactionConfig(long compactionBuffer) {
        this(compactionBuffer, DEFAULT_PRUNE_PROTECT);
    }

    /**
     * Check if a session's token usage exceeds the usable context threshold.
     *
     * @param contextWindowTokens total context window size
     * @param inputTokens         input tokens
     * @param outputTokens        output tokens
     * @param cacheReadTokens     cache-read tokens (not used in the check)
     * @param cacheWriteTokens    cache-write tokens (not used in the check)
     * @param maxOutputTokens     maximum output token budget for the next turn
     * @return true if session is in overflow state
     */
    public boolean isOverflow(
            long contextWindowTokens,
            long inputTokens,
            long outputTokens,
            long cacheReadTokens,
            long cacheWriteTokens,
            long maxOutputTokens) {
        // With a window of 200000 and a 5 percent buffer, usable is 190000; integer division
        // truncates.
        long usable = contextWindowTokens * (PERCENT - compactionBuffer) / PERCENT;
        // A zero or negative window always counts as overflow.
        if (usable <= 0) {
            return true;
        }
        // When the output budget swallows the whole usable space, only the used tokens are
        // compared, so the check never uses a negative threshold.
        if (usable <= maxOutputTokens) {
            return inputTokens + outputTokens > usable;
        }
        // Reserves room for the next output; for example, 190000 usable with 8000 max output means
        // overflow once usage exceeds 182000.
        return inputTokens + outputTokens > usable - maxOutputTokens;
    }
}
