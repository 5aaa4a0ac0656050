/*
 * Identifies a session claimant by optional client and connection ids and decides whether its
 * claim may go ahead. Missing or inactive state gives PROCEED, and a matching connection or client
 * id gives EVICT_AND_CLAIM. A claimant with both ids set but neither matching is rejected, while
 * one with either id missing may evict.
 */
package com.quabevel.core.assistantai.agentv2.api;

import javax.annotation.Nullable;

public record ClaimContext(@Nullable String clientId, @Nullable String connectionId) {

    public static ClaimContext anonymous() {
        return new ClaimContext(null, null);
    }

    public ClaimDecision evaluate(@Nullable SessionState existingState) {
        if (existingState == null || !existingState.active()) {
            return ClaimDecision.PROCEED;
        }
        // Connection match → allow
        if (connectionId != null && connectionId.equals(existingState.connectionId())) {
            return ClaimDecision.EVICT_AND_CLAIM;
        }
        // clientId match → allow
        if (clientId != null && clientId.equals(existingState.clientId())) {
            return ClaimDecision.EVICT_AND_CLAIM;
        }
        // fully identified claimant without any match → reject
        if (clientId != null && connectionId != null) {
            return ClaimDecision.REJECT;
        }
        // claimant not fully identified → allow
        return ClaimDecision.EVICT_AND_CLAIM;
    }
}
