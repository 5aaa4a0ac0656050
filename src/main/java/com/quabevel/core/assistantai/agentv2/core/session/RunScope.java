/*
 * Carries session, user and run ids; withStep adds a message id to form a StepScope.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

record RunScope(String sessionId, String userId, String runId) {

    StepScope withStep(String messageId) {
        return new StepScope(sessionId, userId, runId, messageId);
    }

}
