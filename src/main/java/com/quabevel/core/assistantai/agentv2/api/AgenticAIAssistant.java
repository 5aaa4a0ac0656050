/*
 * Entry point for an agentic assistant's sessions. Callers create one per user, send prompts that
 * return the assistant's message, abort or close sessions, look them up, and answer or inspect
 * pending suspensions. The default overloads fill in SessionConfig.empty() and
 * PromptRequest.defaultRequest.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.Optional;

public interface AgenticAIAssistant {

    SessionInfo createSession(String userId, SessionConfig sessionConfig);

    default SessionInfo createSession(String userId) {
        return createSession(userId, SessionConfig.empty());
    }

    Message.Assistant prompt(PromptRequest promptRequest);

    Message.Assistant prompt(PromptRequest promptRequest, PromptLifecycleHandler lifecycleHandler);

    default Message.Assistant prompt(String sessionId, String promptText, String model) {
        return prompt(PromptRequest.defaultRequest(sessionId, promptText, model));
    }

    void abort(String sessionId);

    void closeSession(String sessionId);

    Optional<SessionInfo> getSession(String sessionId);

    void reply(SuspensionReply suspensionReply);

    Optional<SuspensionRequest> getPendingSuspension(String sessionId);
}
