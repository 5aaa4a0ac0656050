/*
 * Carries session and user ids; withRun adds a run id to form a RunScope.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

record SessionScope(String sessionId, String userId) {

    RunScope withRun(String runId) {
        return new RunScope(sessionId, userId, runId);
    }

}
