/*
 * JSON-RPC service for chat history, reached via /rpc/ai/history. Each method binds named params
 * and delegates to AssistantAiHistoryApplicationService. Most operations are keyed by "chat_id",
 * while get_shared_chat is keyed by "share_token" instead. getChat is the only method with logic
 * of its own: it turns an empty lookup into a ChatHistoryException. The exception mapping builder
 * registers no entries.
 */
package com.quabevel.core.assistantai.infrastructure.rpc.service;

import com.quabevel.core.assistantai.api.history.AssistantAiHistoryApplicationService;
import com.quabevel.core.assistantai.api.history.ChatHistoryException;
import com.quabevel.core.assistantai.api.history.ChatHistoryMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.api.history.ShareChatResponse;
import com.quabevel.core.assistantai.api.history.ShareStatusRepresentation;
import com.quabevel.core.assistantai.api.history.SharedChatViewRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;

@JsonRpcService
public class AssistantAiHistoryRpcService extends AbstractJsonRpcService {

    /**
     * The only collaborator; every RPC method here is a single call on it.
     */
    private final AssistantAiHistoryApplicationService assistantAiHistoryService;

    @Inject
    protected AssistantAiHistoryRpcService(AssistantAiHistoryApplicationService assistantAiHistoryService) {
        super(exceptionMappingBuilder().build());
        this.assistantAiHistoryService = assistantAiHistoryService;
    }

    /**
     * limit and offset are primitive ints passed through with no bounds checks here, so paging
     * rules such as negative or zero limits belong to listChats.
     */
    @JsonRpcMethod(value = "get_chats")
    public List<ChatHistoryMetadataRepresentation> getChats(@JsonRpcParam("limit") int limit,
                                                            @JsonRpcParam("offset") int offset) {
        return this.assistantAiHistoryService.listChats(limit, offset);
    }

    @JsonRpcMethod(value = "get_chat")
    public ChatHistoryRepresentation getChat(@JsonRpcParam("chat_id") String chatId) {
        // getById yields an Optional; when it is empty, chatNotFound builds an exception carrying
        // the requested id, so the caller never receives null for a missing chat.
        return this.assistantAiHistoryService.getById(chatId).orElseThrow(
            () -> ChatHistoryException.chatNotFound(chatId)
        );
    }

    /**
     * Takes the chat id as its only argument and passes it through without checks.
     */
    @JsonRpcMethod(value = "delete_chat")
    public void deleteChat(@JsonRpcParam("chat_id") String chatId) {
        this.assistantAiHistoryService.deleteChat(chatId);
    }

    /**
     * Both chat_id and title are forwarded unvalidated; an empty or null title is left to
     * renameChat.
     */
    @JsonRpcMethod(value = "rename_chat")
    public void renameChat(@JsonRpcParam("chat_id") String chatId,
                           @JsonRpcParam("title") String title) {
        this.assistantAiHistoryService.renameChat(chatId, title);
    }

    /**
     * Returns the ShareChatResponse produced by the application service for this chat.
     */
    @JsonRpcMethod(value = "share_chat")
    public ShareChatResponse shareChat(@JsonRpcParam("chat_id") String chatId) {
        return this.assistantAiHistoryService.shareChat(chatId);
    }

    @JsonRpcMethod(value = "get_shared_chat")
    public SharedChatViewRepresentation getSharedChat(@JsonRpcParam("share_token") String shareToken) {
        // Looked up by share_token rather than chat_id, so this call does not take the chat's own
        // id.
        return this.assistantAiHistoryService.getSharedChat(shareToken);
    }

    /**
     * Revocation is keyed by chat_id, the same key used by share_chat.
     */
    @JsonRpcMethod(value = "revoke_share")
    public void revokeShare(@JsonRpcParam("chat_id") String chatId) {
        this.assistantAiHistoryService.revokeShare(chatId);
    }

    @JsonRpcMethod(value = "get_share_status")
    public ShareStatusRepresentation getShareStatus(@JsonRpcParam("chat_id") String chatId) {
        // Returns the current share state for the chat as a ShareStatusRepresentation.
        return this.assistantAiHistoryService.getShareStatus(chatId);
    }

    /**
     * Empty builder, so no exception translations are registered for history calls.
     */
    private static RpcExceptionsMappingBuilder exceptionMappingBuilder() {
        return new RpcExceptionsMappingBuilder();
    }
}
