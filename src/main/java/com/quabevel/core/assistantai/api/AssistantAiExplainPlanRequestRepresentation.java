/*
 * Immutable carrier of a chat id, plan text, query, operator and platform metadata.
 */
package com.quabevel.core.assistantai.api;

public record AssistantAiExplainPlanRequestRepresentation(
    String chatId,
    String explainPlan,
    String query,
    String operator,
    PlatformMetadataRepresentation metadata
) {
}
