package com.quabevel.core.assistantai.api;

import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;

import java.util.Collection;
import java.util.List;

public interface AssistantAiApplicationService {

    /**
     * Send a chat message.
     */
    ChatHistoryRepresentation chat(
        AssistantAiChatRequestRepresentation request,
        AsyncChatResponseHandler chatResponseHandler
    );

    /**
     * Send a generate or an edit chat message.
     */
    AssistantAiInlineChatResponseRepresentation inlineChat(
        AssistantAiInlineChatRequestRepresentation request
    );

    /**
     * Get the list of all the available AI commands.
     */
    List<AssistantAiCommandRepresentation> commands();

    /**
     * Gets the descriptions of the supported platforms
     * @return platform descriptions
     */
    Collection<PlatformDescriptionRepresentation> platformDescriptions();

    /**
     * Ask the AI to explain the code block.
     */
    ChatHistoryRepresentation explainCode(
        AssistantAiCodeRequestRepresentation request,
        String userId,
        AsyncChatResponseHandler chatResponseHandler
    );

    /**
     * Ask the AI to optimize the code block.
     */
    ChatHistoryRepresentation optimizeCode(
        AssistantAiCodeRequestRepresentation request,
        String userId,
        AsyncChatResponseHandler chatResponseHandler
    );

    /**
     * Ask the AI to explain the error.
     */
    ChatHistoryRepresentation explainError(
        AssistantAiExplainErrorRequestRepresentation request,
        String userId,
        AsyncChatResponseHandler chatResponseHandler
    );

    /**
     * Generate the plan's explanation messages.
     */
    List<ChatHistoryMessageRepresentation> explainPlan(
        AssistantAiExplainPlanRequestRepresentation request,
        String userId
    );
}
