/*
 * Stores an explain plan with its query and operator for a chat as a history message under
 * "explain_plan_message"; it has no id or timestamp components, so messageId and createdAt return
 * null.
 */
package com.quabevel.core.assistantai.core.model.history.message;

import com.quabevel.core.assistantai.core.model.history.ChatHistoryMessage;
import com.quabevel.core.serialization.api.SubtypeIdentifier;

@SubtypeIdentifier(baseType = ChatHistoryMessage.class, identifier = "explain_plan_message")
public record ExplainPlanMessage(String chatId, String explainPlan, String query, String operator) implements ChatHistoryMessage {
    @Override
    public String messageId() {
        return null;
    }

    @Override
    public Long createdAt() {
        return null;
    }
}
