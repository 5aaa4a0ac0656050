/*
 * Carries session, user and run ids plus one message id, built by RunScope.withStep.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

record StepScope(String sessionId, String userId, String runId, String messageId) {
}
