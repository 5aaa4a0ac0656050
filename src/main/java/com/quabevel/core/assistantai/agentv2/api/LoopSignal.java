package com.quabevel.core.assistantai.agentv2.api;

/**
 * Control-flow signal that determines how an assistant message affects the agent loop.
 *
 * <ul>
 *   <li>{@link ToolCalls} — the model requested tool calls.</li>
 *   <li>{@link Stop} — the model signalled it is done (no tool calls).</li>
 *   <li>{@link Compact} — the conversation context was compacted.</li>
 * </ul>
 */
public sealed interface LoopSignal permits LoopSignal.Stop, LoopSignal.ToolCalls, LoopSignal.Compact {

    /** Shared singleton for the Compact variant (non-overflow). */
    LoopSignal COMPACT = new Compact(false);
    /** Shared singleton for the Stop variant. */
    LoopSignal STOP = new Stop();
    /** Shared singleton for the ToolCalls variant. */
    LoopSignal TOOL_CALLS = new ToolCalls();

    /**
     * Signals that the model has produced a final response and no tool calls
     * remain.
     */
    record Stop() implements LoopSignal {
        @Override
        public String name() {
            // Same text as the STOP constant name; callers may compare signals by name.
            return "STOP";
        }
    }

    /**
     * Creates a Compact signal indicating non-overflow compaction.
     *
     * @return a new Compact signal with overflow=false
     */
    static LoopSignal compact() {
        // Returns a new instance each time, unlike the shared COMPACT constant.
        return new Compact(false);
    }

    /**
     * Creates a Compact signal indicating compaction caused by context overflow.
     *
     * @return a new Compact signal with overflow=true
     */
    static LoopSignal compactOverflow() {
        // The only shown way to build a Compact with overflow set to true.
        return new Compact(true);
    }

    /**
     * Signals that the conversation context was compacted.
     *
     * @param overflow {@code true} if compaction was caused by context overflow
     */
    record Compact(boolean overflow) implements LoopSignal {
        @Override
        public String name() {
            return "COMPACT";
        }
    }

    /**
     * Signals that the model requested one or more tool calls.
     */
    record ToolCalls() implements LoopSignal {
        @Override
        public String name() {
            return "TOOL_CALLS";
        }
    }

    /** Returns the display name of this signal (e.g. {@code "STOP"} or {@code "TOOL_CALLS"}). */
    String name();
}
