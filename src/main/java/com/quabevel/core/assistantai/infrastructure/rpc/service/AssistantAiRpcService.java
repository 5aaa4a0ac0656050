/*
 * Main assistant JSON-RPC service, reached via the base /rpc/ai path. It serves three groups of
 * calls. Lookups (commands, platform descriptions, personality, query extraction) delegate to
 * their own collaborators. Session chat needs the call order create_session, then chat with the
 * returned session_id, then reply_* answers keyed by request_id, and cancel with the same
 * session_id to abort. One-off inline actions return their result directly in the RPC response.
 * The exception mapping translates PermissionDeniedException into ForbiddenException and
 * AssistantAiException into AssistantAiRpcException, keeping the message and the code.
 */
package com.quabevel.core.assistantai.infrastructure.rpc.service;

import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.core.assistantai.api.AssistantAiApplicationService;
import com.quabevel.core.assistantai.api.AssistantAiChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCodeRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCommandRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.api.AssistantAiExplainErrorRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainPlanRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatResponseRepresentation;
import com.quabevel.core.assistantai.api.AssistantPersonalityRepresentation;
import com.quabevel.core.assistantai.api.PlatformDescriptionRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryRepresentation;
import com.quabevel.core.assistantai.api.query.ExtractSqlQueryResponse;
import com.quabevel.core.assistantai.api.query.QueryExtractorService;
import com.quabevel.core.assistantai.core.AgentChatApplicationService;
import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;
import com.quabevel.core.assistantai.core.persona.PersonalityFactory;
import com.quabevel.core.assistantai.infrastructure.rpc.exception.AssistantAiRpcException;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON-RPC service for AI Assistant operations.
 * Domain-level exception mappings translate application exceptions
 * to JSON-RPC error codes.
 *
 * <p>This service uses the <b>session-based</b> {@link AgentChatApplicationService}
 * for chat, permission/answer/confirmation replies, and cancel operations.
 * For per-request inline actions (explain code, optimize, explain plan, inline chat),
 * it delegates to the one-off {@link AssistantAiApplicationService}.</p>
 */
@JsonRpcService
public class AssistantAiRpcService extends AbstractJsonRpcService {

    private static final Logger log = LoggerFactory.getLogger(AssistantAiRpcService.class);

    /**
     * Backs create_session, chat, cancel and the three reply_* methods.
     */
    private final AgentChatApplicationService agentChatService;
    /**
     * Backs commands, platform_descriptions and the five inline actions.
     */
    private final AssistantAiApplicationService assistantAiService;

    /**
     * Used only by extract_query.
     */
    private final QueryExtractorService queryExtractorService;
    /**
     * Used only by get_assistant_personality.
     */
    private final PersonalityFactory personalityFactory;

    // ---- DTOs ----

    public record AnswerRepresentation(
            @JsonProperty("ids") List<String> ids,
            @JsonProperty("free_text") String freeText,
            @JsonProperty("question") SuspensionRequest.Question question
    ) {}

    /**
     * Wire shape {"request_id":..., "action":...}; both fields are copied into
     * SuspensionReply.Permission.
     */
    public record PermissionReplyRequest(@JsonProperty("request_id") String requestId,
                                          @JsonProperty("action") SuspensionReply.Permission.Action action) {}

    /**
     * Each element of "answers" becomes one SuspensionReply.QuestionAnswer in the same order.
     */
    public record AnswerReplyRequest(@JsonProperty("request_id") String requestId,
                                      @JsonProperty("answers") List<AnswerRepresentation> answers) {}

    /**
     * Unlike the permission reply, this one also carries a free-text "message", which is forwarded
     * as the third argument.
     */
    public record ConfirmationReplyRequest(@JsonProperty("request_id") String requestId,
                                            @JsonProperty("action") SuspensionReply.Confirmation.Action action,
                                            @JsonProperty("message") String message) {}

    /**
     * Wraps the id so the client receives {"session_id": "..."}.
     */
    public record SessionCreationResponse(@JsonProperty("session_id") String sessionId) {}

    @Inject
    public AssistantAiRpcService(AgentChatApplicationService agentChatService,
                                  AssistantAiApplicationService assistantAiService,
                                  QueryExtractorService queryExtractorService,
                                  PersonalityFactory personalityFactory) {
        // The exception mapping is fixed at construction and applies to every method of this
        // service.
        super(createRpcExceptionsBuilder().build());
        this.agentChatService = agentChatService;
        this.assistantAiService = assistantAiService;
        this.queryExtractorService = queryExtractorService;
        this.personalityFactory = personalityFactory;
    }

    // ---- RPC Methods ----

    @JsonRpcMethod("commands")
    public List<AssistantAiCommandRepresentation> commands() {
        // Returns the application service's command list unchanged.
        return this.assistantAiService.commands();
    }

    @JsonRpcMethod("platform_descriptions")
    public Collection<PlatformDescriptionRepresentation> platformDescriptions() {
        return this.assistantAiService.platformDescriptions();
    }

    /** Returns the display name of the resolved assistant personality. */
    @JsonRpcMethod("get_assistant_personality")
    public AssistantPersonalityRepresentation getAssistantPersonality() {
        // The personality is resolved on every call, and only its display name is sent back.
        return new AssistantPersonalityRepresentation(
                this.personalityFactory.resolve().displayName());
    }

    @JsonRpcMethod("extract_query")
    public ExtractSqlQueryResponse extractQuery(@JsonRpcParam("code") String code,
                                                 @JsonRpcParam("cursor_position") int cursorPosition) {
        // code and cursor_position pass through unchanged; which query around the cursor is chosen
        // is decided by QueryExtractorService.
        return this.queryExtractorService.extractQuery(code, cursorPosition);
    }

    /**
     * Creates a new agent chat session and returns its id.
     */
    @JsonRpcMethod("create_session")
    public SessionCreationResponse createSession() {
        // The id is generated by the agent chat service; the client must send it back as
        // session_id on chat and cancel.
        String sessionId = this.agentChatService.createSession();
        return new SessionCreationResponse(sessionId);
    }

    /**
     * Starts or continues the chat session identified by {@code sessionId} for the
     * given client and connection. Returns void; use cancel() to end the stream.
     */
    @JsonRpcMethod("chat")
    public void chat(@JsonRpcParam("request") AssistantAiChatRequestRepresentation request,
                     @JsonRpcParam("client_id") String clientId,
                     @JsonRpcParam("connection_id") String connectionId,
                     @JsonRpcParam("session_id") String sessionId) {
        // withChatId(sessionId) sets the request's chat id from the session_id param, so the
        // session decides which conversation continues. clientId and connectionId go along
        // unchanged, and no content comes back in this RPC response.
        this.agentChatService.chat(request.withChatId(sessionId), clientId, connectionId);
    }

    /**
     * Aborts an in-flight chat for the given session ID; blank IDs are ignored.
     */
    @JsonRpcMethod("cancel")
    public void cancel(@JsonRpcParam("session_id") String sessionId) {
        // Only null and the empty string are skipped; a whitespace-only id such as " " is
        // non-empty and still reaches abort.
        if (sessionId != null && !sessionId.isEmpty()) {
            this.agentChatService.abort(sessionId);
        }
    }

    @JsonRpcMethod("reply_permission")
    public void replyPermission(@JsonRpcParam("request") PermissionReplyRequest request) {
        // Only request_id and action come from the client; the third Permission argument is always
        // null here.
        this.agentChatService.reply(new SuspensionReply.Permission(
                request.requestId(), request.action(), null));
    }

    @JsonRpcMethod("reply_answer")
    public void replyAnswer(@JsonRpcParam("request") AnswerReplyRequest request) {
        // answers must be non-null, because a missing "answers" array makes stream() throw a
        // NullPointerException. For example, two answers become a two-element QuestionAnswer list
        // in the same order.
        this.agentChatService.reply(new SuspensionReply.Answer(
                request.requestId(),
                request.answers().stream()
                        .map(a -> new SuspensionReply.QuestionAnswer(a.ids(), a.freeText(), a.question()))
                        .toList()));
    }

    @JsonRpcMethod("reply_confirmation")
    public void replyConfirmation(@JsonRpcParam("request") ConfirmationReplyRequest request) {
        // All three client fields pass through unchanged, including a null message.
        this.agentChatService.reply(new SuspensionReply.Confirmation(
                request.requestId(), request.action(), request.message()));
    }

    /**
     * Explains the provided SQL query or code snippet using one-off inline action.
     */
    @JsonRpcMethod("explain_code")
    public ChatHistoryRepresentation explainCode(@JsonRpcParam("request") AssistantAiCodeRequestRepresentation request,
                                                  @JsonRpcParam("platform") String platform) {
        // The handler from AsyncChatResponseHandler.noop() is the only async callback supplied, so
        // the caller receives the explanation solely as the returned ChatHistoryRepresentation.
        return this.assistantAiService.explainCode(request, platform, AsyncChatResponseHandler.noop());
    }

    /**
     * Explains a query error using one-off inline action.
     */
    @JsonRpcMethod("explain_error")
    public ChatHistoryRepresentation explainError(@JsonRpcParam("request") AssistantAiExplainErrorRequestRepresentation request,
                                                   @JsonRpcParam("platform") String platform) {
        // Same pattern as explain_code: noop handler, with the result returned synchronously.
        return this.assistantAiService.explainError(request, platform, AsyncChatResponseHandler.noop());
    }

    /**
     * Suggests a potentially more optimal query version using one-off inline action.
     */
    @JsonRpcMethod("optimize_code")
    public ChatHistoryRepresentation optimizeCode(@JsonRpcParam("request") AssistantAiCodeRequestRepresentation request,
                                                   @JsonRpcParam("platform") String platform) {
        // Same pattern as explain_code, applied to optimization.
        return this.assistantAiService.optimizeCode(request, platform, AsyncChatResponseHandler.noop());
    }

    /**
     * Explains a query execution plan using one-off inline action.
     */
    @JsonRpcMethod("explain_plan")
    public List<ChatHistoryMessageRepresentation> explainPlan(@JsonRpcParam("request") AssistantAiExplainPlanRequestRepresentation request,
                                                               @JsonRpcParam("platform") String platform) {
        // Unlike the three methods above, this one passes no handler and returns a list of
        // messages rather than a single chat history.
        return this.assistantAiService.explainPlan(request, platform);
    }

    /**
     * Inline chat (prompt + response in selected text) using one-off inline action.
     */
    @JsonRpcMethod("inline_chat")
    public AssistantAiInlineChatResponseRepresentation inlineChat(@JsonRpcParam("request") AssistantAiInlineChatRequestRepresentation request) {
        // Takes only the request object; no platform or handler is passed.
        return this.assistantAiService.inlineChat(request);
    }

    // ---- Exception mapping ----

    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        // Mapping examples: an AssistantAiException with code "X" reaches the client as JSON-RPC
        // error -32019 with data {"code":"X"}, and a PermissionDeniedException becomes a
        // ForbiddenException with the same message. Exception types not listed here are not
        // translated by this builder.
        return new RpcExceptionsMappingBuilder()
            .put(PermissionDeniedException.class, e -> new ForbiddenException(e.getMessage()))
            .put(AssistantAiException.class, e -> new AssistantAiRpcException(e.getMessage(), e.getCode()));
    }
}
