/*
 * Connects a language-server service to a client over a WebSocket through lsp4j JSON-RPC. Every
 * incoming message runs as the user who created the endpoint. The constructor captures that user's
 * id and token, and onOpen builds a launcher on the session with a handler that wraps dispatch in
 * userService.doAs. The client proxy is then registered with ProLanguageClientAware under those
 * ids, and onClose disconnects with the same ids.
 */
package com.quabevel.amppersonal.rest.websocket;

import com.quabevel.pro.lsp.api.ProLanguageClientAware;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;
import jakarta.websocket.CloseReason;
import jakarta.websocket.Endpoint;
import jakarta.websocket.EndpointConfig;
import jakarta.websocket.Session;

import java.util.UUID;
import java.util.function.Function;

import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.jsonrpc.MessageConsumer;
import org.eclipse.lsp4j.jsonrpc.RemoteEndpoint;
import org.eclipse.lsp4j.jsonrpc.json.MessageJsonHandler;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseError;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseErrorCode;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.websocket.jakarta.WebSocketLauncherBuilder;
import org.eclipse.lsp4j.websocket.jakarta.WebSocketMessageHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LspWsEndpoint extends Endpoint {
    private static final Logger log = LoggerFactory.getLogger(LspWsEndpoint.class);

    /**
     * Logs the throwable under a fresh random id and returns only that id in an InternalError
     * response. The client can quote the id to find the log entry without seeing exception
     * details.
     */
    private static final Function<Throwable, ResponseError> EXCEPTION_HANDLER = throwable -> {
        String id = UUID.randomUUID().toString();
        log.error("Internal error handling a request: {}", id, throwable);
        return new ResponseError(ResponseErrorCode.InternalError,
            "Internal error. It has been logged (ID %s).".formatted(id),
            null);
    };

    private final ProLanguageClientAware languageClientAware;
    private final UserClientService userService;

    private final String userId;
    private final String tokenId;

    @Inject
    public LspWsEndpoint(ProLanguageClientAware languageClientAware, UserClientService userService) {
        this.languageClientAware = languageClientAware;
        this.userService = userService;
        // Read at construction, not at open, so every later message uses the user context active
        // when the endpoint was created.
        this.userId = userService.existingCurrentUserId();
        this.tokenId = userService.currentUserTokenId();
    }

    @Override
    public void onOpen(Session session, EndpointConfig config) {
        WebSocketLauncherBuilder<LanguageClient> builder = new WebSocketLauncherBuilder<>() {
            @Override
            protected void addMessageHandlers(MessageJsonHandler jsonHandler, RemoteEndpoint remoteEndpoint) {
                this.session.addMessageHandler(
                    new ProWebSocketMessageHandler(wrapMessageConsumer(remoteEndpoint), jsonHandler, remoteEndpoint)
                );
            }
        };

        // The session must be set before create, because create calls addMessageHandlers, which
        // reads this.session.
        builder.setSession(session);
        builder.setLocalService(languageClientAware);
        builder.setRemoteInterface(LanguageClient.class);
        builder.setExceptionHandler(EXCEPTION_HANDLER);

        Launcher<LanguageClient> launcher = builder.create();
        // The proxy lets the local service call the client; onClose passes the same user and token
        // to disconnect.
        languageClientAware.connect(userId, tokenId, launcher.getRemoteProxy());
    }

    @Override
    public void onClose(Session session, CloseReason closeReason) {
        languageClientAware.disconnect(userId, tokenId);
    }

    private final class ProWebSocketMessageHandler extends WebSocketMessageHandler {

        private ProWebSocketMessageHandler(MessageConsumer messageConsumer, MessageJsonHandler jsonHandler, RemoteEndpoint remoteEndpoint) {
            super(messageConsumer, jsonHandler, remoteEndpoint);
        }

        @Override
        public void onMessage(String content) {
            log.debug("Got WS message: " + content);
            // Each message is dispatched inside doAs with the ids captured in the constructor, so
            // the service code reached through super.onMessage runs as that user.
            userService.doAs(userId, tokenId, () -> {
                super.onMessage(content);
            });
        }
    }
}
