package com.quabevel.core.assistantai.agentv2.api;

/**
 * Result of evaluating a session claim against the current state.
 */
public enum ClaimDecision {
    /** No conflict — proceed normally. */
    PROCEED,
    /** Evict current active processor and claim. */
    EVICT_AND_CLAIM,
    /** Conflicting claim — reject. */
    REJECT
}
