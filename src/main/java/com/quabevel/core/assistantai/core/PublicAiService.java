/*
 * Contract each AI platform integration implements: MultiModelAssistantAiApplicationService picks
 * an implementation through canHandle and calls one method per request kind, each returning a
 * ChatAnswer.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.CodeRequest;
import com.quabevel.core.assistantai.core.model.ExplainErrorRequest;
import com.quabevel.core.assistantai.core.model.ExplainPlanRequest;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.prompts.Context;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.semanticsearch.api.CatalogSearchResult;

import java.util.Collection;
import java.util.List;

public interface PublicAiService {
    /**
     * Compares the platform case-insensitively with the description id; a null platform throws a
     * NullPointerException here.
     */
    default boolean canHandle(String platform) {
        return platform.equalsIgnoreCase(platformDescription().id());
    }

    ChatAnswer chat(ChatRequest request);

    /**
     * The default drops the context and delegates to chat, so only implementations that override
     * this use the inline system context.
     */
    default ChatAnswer chatWithContext(Context context, ChatRequest request) {
        return chat(request);
    }

    Collection<BasePreferenceSchema> preferencesSchema();

    PlatformDescription platformDescription();

    ChatAnswer explain(CodeRequest request);

    ChatAnswer optimize(CodeRequest request);

    ChatAnswer explainError(ExplainErrorRequest request);

    ChatAnswer explainPlan(ExplainPlanRequest request);

    /**
     * Its answer is handed to RagService.filterResults to decide which catalog hits are passed on
     * to chat.
     */
    ChatAnswer checkRagHelpfulness(final String userQuestion, final List<CatalogSearchResult> ragSearchResults);

    ChatAnswer createChatTitle(final List<ChatMessage> messages);
}
