package com.quabevel.lexer.core.sql.clean;

/**
 * Cleaning modes for script cleaner
 */
public enum ScriptCleanerMode {
    /**
     * Default mode with optimal compaction of resulting script, but without offset information preservation
     */
    COMPACTING,
    /**
     * Mode when cleaned script has same length as original script, and all offsets are preserved,
     * unneeded symbols replaced with spaces: ' '
     */
    OFFSET_PRESERVING
}
