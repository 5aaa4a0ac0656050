/*
 * Routes incoming assistant WebSocket messages for one session and user to the assistant service,
 * and sends the replies back through the session manager. onMessage switches on the message type.
 * INIT, CANCEL_OPERATION and CLOSE are answered on the calling thread. Each AI request is queued
 * on this handler's single-thread executor, decoded from its JSON payload, run inside
 * userService.doAs for the stored userId, and answered with one COMPLETE_RESPONSE. Streaming
 * operations also push STREAM_RESPONSE chunks while they run. Every outgoing message is looked up
 * by userId and session id, so only a session registered with the manager, which INIT does here,
 * receives anything.
 */
package com.quabevel.core.assistantai.infrastructure.socket;

import static com.quabevel.core.assistantai.infrastructure.socket.AssistantAiMessageType.CANCELLED;
import static com.quabevel.core.assistantai.infrastructure.socket.AssistantAiMessageType.COMPLETE_RESPONSE;
import static com.quabevel.core.assistantai.infrastructure.socket.AssistantAiMessageType.INIT;
import static com.quabevel.core.assistantai.infrastructure.socket.AssistantAiMessageType.STREAM_RESPONSE;

import com.quabevel.core.assistantai.api.AssistantAiApplicationService;
import com.quabevel.core.assistantai.api.AssistantAiChatRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiCodeRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.api.AssistantAiExplainErrorRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiExplainPlanRequestRepresentation;
import com.quabevel.core.assistantai.api.AssistantAiInlineChatRequestRepresentation;
import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.user.api.UserClientService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.websocket.MessageHandler;
import javax.websocket.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssistantAiMessageHandler implements MessageHandler.Whole<AssistantAiWsMessage> {
    private static final Logger log = LoggerFactory.getLogger(AssistantAiMessageHandler.class);

    private final Session session;
    private final String userId;
    private final AssistantAiSessionManager sessionManager;
    private final AssistantAiApplicationService assistantAiService;
    private final ObjectMapper objectMapper;
    private final UserClientService userService;
    /**
     * There is one thread per handler, so AI requests from this session run one after another in
     * the order they arrived, and onMessage returns without waiting for them.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public AssistantAiMessageHandler(
            Session session,
            String userId,
            AssistantAiSessionManager sessionManager,
            AssistantAiApplicationService assistantAiService,
            ObjectMapper objectMapper,
            UserClientService userService) {
        this.session = session;
        this.userId = userId;
        this.sessionManager = sessionManager;
        this.assistantAiService = assistantAiService;
        this.objectMapper = objectMapper;
        this.userService = userService;
    }

    /**
     * The cases cover the types a client sends. STREAM_RESPONSE, COMPLETE_RESPONSE, CANCELLED and
     * ERROR fall to default and get an error reply. A null type makes the switch throw
     * NullPointerException, which the catch turns into an error message. Exceptions from the async
     * paths never reach this catch, because they happen later on the executor thread.
     */
    @Override
    public void onMessage(AssistantAiWsMessage message) {
        try {
            switch (message.type()) {
                case INIT -> handleInit(message);
                case CHAT -> onChatMessage(message);
                case EXPLAIN_PLAN -> onExplainPlan(message);
                case OPTIMIZE_CODE -> onOptimizeCode(message);
                case EXPLAIN_ERROR -> onExplainError(message);
                case EXPLAIN_CODE -> onExplainCode(message);
                case INLINE_CHAT -> onInlineChat(message);
                case CANCEL_OPERATION -> onCancel();
                case CLOSE -> handleClose();
                default -> {
                    log.error("Unknown message type: {}", message.type());
                    sendError("Payload error, unknown message type: " + message.type());
                }
            }
        } catch (Exception e) {
            log.error("Error processing message: {}", e.getMessage(), e);
            sendError("Error processing message: " + e.getMessage());
        }
    }

    /**
     * Registration must come before the reply, because sendMessage looks the session up by userId
     * and session id and drops the message when it is absent. The reply echoes the request's
     * platform with the payload {"status":"ready"}.
     */
    private void handleInit(AssistantAiWsMessage message) {
        sessionManager.registerSession(userId, session);
        AssistantAiWsMessage response = AssistantAiWsMessage.of(
                message.platform(),
                INIT,
                objectMapper.valueToTree(Map.of("status", "ready")));
        sessionManager.sendMessage(userId, session.getId(), response);
        log.debug("Initialized AI assistant session {} for user {}", session.getId(), userId);
    }

    /**
     * Sends a CANCELLED acknowledgment with a null platform and the payload
     * {"status":"cancelled"}; it touches neither the executor nor the service.
     */
    private void onCancel() {
        AssistantAiWsMessage response =
                new AssistantAiWsMessage(null, CANCELLED, objectMapper.valueToTree(Map.of("status", "cancelled")), null);
        sessionManager.sendMessage(userId, session.getId(), response);
    }

    /**
     * chat and inlineChat take only the decoded request, so they are passed as method references,
     * while the other operations capture message.platform() in a lambda to supply their extra
     * argument.
     */
    private void onChatMessage(AssistantAiWsMessage message) {
        executeStreamingAiMethodAsync(AssistantAiChatRequestRepresentation.class, message, assistantAiService::chat);
    }

    /**
     * Explain plan and inline chat use the non-streaming path, which sends a single
     * COMPLETE_RESPONSE and no STREAM_RESPONSE chunks.
     */
    private void onExplainPlan(AssistantAiWsMessage message) {
        executeAiMethodAsync(AssistantAiExplainPlanRequestRepresentation.class, message,
                context -> assistantAiService.explainPlan(context, message.platform()));
    }

    private void onOptimizeCode(AssistantAiWsMessage message) {
        executeStreamingAiMethodAsync(AssistantAiCodeRequestRepresentation.class, message,
                (context, asyncHandler) -> assistantAiService.optimizeCode(context, message.platform(), asyncHandler));
    }

    private void onExplainError(AssistantAiWsMessage message) {
        executeStreamingAiMethodAsync(AssistantAiExplainErrorRequestRepresentation.class, message,
                (context, asyncHandler) -> assistantAiService.explainError(context, message.platform(), asyncHandler));
    }

    private void onExplainCode(AssistantAiWsMessage message) {
        executeStreamingAiMethodAsync(AssistantAiCodeRequestRepresentation.class, message,
                (context, asyncHandler) -> assistantAiService.explainCode(context, message.platform(), asyncHandler));
    }

    private void onInlineChat(AssistantAiWsMessage message) {
        executeAiMethodAsync(AssistantAiInlineChatRequestRepresentation.class, message, assistantAiService::inlineChat);
    }

    /**
     * When the payload does not map onto clazz, the client first gets a generic format error, then
     * QuabevelRuntimeException is thrown. Callers invoke this before their own try block, so no
     * second error message follows, and because they run on the executor the exception ends that
     * queued task instead of reaching onMessage.
     */
    private <T> T readRequest(Class<T> clazz, JsonNode requestPayload) {
        try {
            return objectMapper.treeToValue(requestPayload, clazz);
        } catch (IOException e) {
            sendError("Invalid Assistant AI request format");
            throw new QuabevelRuntimeException(e);
        }
    }

    /**
     * Closes and deregisters the session, so any later message for it, including a reply still
     * pending on the executor, is dropped by the manager's lookup.
     */
    private void handleClose() {
        sessionManager.closeSession(userId, session.getId());
        log.info("Closed AI assistant session {}", session.getId());
    }

    /**
     * Error replies go through the same keyed lookup as any other message, so an error for an
     * unregistered session is dropped without notice.
     */
    private void sendError(String errorMessage) {
        AssistantAiWsMessage errorMsg = AssistantAiWsMessage.error(errorMessage);
        sessionManager.sendMessage(userId, session.getId(), errorMsg);
    }

    /**
     * This overload puts the exception's code alongside its message in an AssistantAiWsError; only
     * the streaming path uses it, for AssistantAiException.
     */
    private void sendError(AssistantAiException ex) {
        AssistantAiWsMessage errorMsg = AssistantAiWsMessage.error(new AssistantAiWsMessage.AssistantAiWsError(ex.getMessage(), ex.getCode()));
        sessionManager.sendMessage(userId, session.getId(), errorMsg);
    }

    /**
     * Both async wrappers queue the work and return at once; the message is captured and read
     * later on the executor thread.
     */
    private <REQUEST, RESPONSE> void executeAiMethodAsync(
            Class<REQUEST> requestClass,
            AssistantAiWsMessage message,
            Function<REQUEST, RESPONSE> aiMethod) {
        executorService.submit(() -> executeAiMethod(requestClass, message, aiMethod));
    }

    private <REQUEST, RESPONSE> void executeStreamingAiMethodAsync(
            Class<REQUEST> requestClass,
            AssistantAiWsMessage message,
            BiFunction<REQUEST, AsyncChatResponseHandler, RESPONSE> aiMethod) {
        executorService.submit(() -> executeStreamingAiMethod(requestClass, message, aiMethod));
    }

    /**
     * The session id is read once and reused for the reply and the log. Any exception escaping
     * doAs, whether from the service or from valueToTree serializing its result, is logged and
     * reported with the prefix "Error processing chat: ".
     */
    private <REQUEST, RESPONSE> void executeAiMethod(
            Class<REQUEST> requestClass,
            AssistantAiWsMessage message,
            Function<REQUEST, RESPONSE> aiMethod) {
        REQUEST request = readRequest(requestClass, message.payload());
        String sessionId = session.getId();

        try {
            // The service call, the serialization and the send all run inside doAs for this
            // handler's userId.
            userService.doAs(this.userId, () -> {
                RESPONSE response = aiMethod.apply(request);
                AssistantAiWsMessage wsMessage = AssistantAiWsMessage.of(
                        message.platform(),
                        COMPLETE_RESPONSE,
                        objectMapper.valueToTree(response));
                sessionManager.sendMessage(this.userId, sessionId, wsMessage);
            });
        } catch (Exception e) {
            log.error("Error processing chat for session {}: {}", sessionId, e.getMessage(), e);
            sendError("Error processing chat: " + e.getMessage());
        }
    }

    private <REQUEST, RESPONSE> void executeStreamingAiMethod(
            Class<REQUEST> requestClass,
            AssistantAiWsMessage message,
            BiFunction<REQUEST, AsyncChatResponseHandler, RESPONSE> aiMethod) {
        REQUEST request = readRequest(requestClass, message.payload());
        String sessionId = session.getId();
        // The service calls these methods while it works. Each chunk becomes its own
        // STREAM_RESPONSE whose payload holds a single key, "content" for answer text or
        // "thinking" for the other stream; a chunk "SELECT" goes out as {"content":"SELECT"}.
        // Map.of rejects null, so a null chunk throws NullPointerException inside the callback.
        AsyncChatResponseHandler streamingHandler = new AsyncChatResponseHandler() {

                @Override
                public void onPartialResponse(String partialResponse) {
                    AssistantAiWsMessage wsMessage = AssistantAiWsMessage.of(
                            message.platform(),
                            STREAM_RESPONSE,
                            objectMapper.valueToTree(Map.of("content", partialResponse)));
                    sessionManager.sendMessage(userId, sessionId, wsMessage);
                }

                @Override
                public void onPartialThinking(String partialThinking) {
                    AssistantAiWsMessage wsMessage = AssistantAiWsMessage.of(
                            message.platform(),
                            STREAM_RESPONSE,
                            objectMapper.valueToTree(Map.of("thinking", partialThinking)));
                    sessionManager.sendMessage(userId, sessionId, wsMessage);
                }
            };

        try {
            // The COMPLETE_RESPONSE is handed to the manager only after aiMethod returns, so it is
            // queued after every chunk the method pushed through streamingHandler.
            userService.doAs(this.userId, () -> {
                RESPONSE response = aiMethod.apply(request, streamingHandler);
                AssistantAiWsMessage wsMessage = AssistantAiWsMessage.of(
                        message.platform(),
                        COMPLETE_RESPONSE,
                        objectMapper.valueToTree(response));
                sessionManager.sendMessage(this.userId, sessionId, wsMessage);
            });
        } catch (AssistantAiException e) {
            log.error("Error while communicating with LLM provider for session {}: {}", sessionId, e.getMessage(), e);
            sendError(e);
        } catch (Exception e) {
            log.error("Error processing chat for session {}: {}", sessionId, e.getMessage(), e);
            sendError(e.getMessage());
        }
    }

}
