/*
 * Binds a document to a database session, or clears the binding. A null session id clears the
 * document's session and returns at once. Otherwise the id is looked up. When it is found, the
 * session's connection info is fetched and handed with the id to the document service. When it is
 * not found, only a warning is logged. In both of those cases a non-empty document is then
 * revalidated.
 */
package com.quabevel.pro.lsp.core.workspaceservice.commands;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.lsp.core.ConnectionInfoService;
import com.quabevel.pro.lsp.core.SessionService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.DiagnosticsService;
import com.quabevel.pro.lsp.core.workspaceservice.WorkspaceCommandHandler;

import jakarta.inject.Inject;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetSessionIdWorkspaceCommandHandler implements WorkspaceCommandHandler<SetSessionIdWorkspaceCommandHandler.SetSessionIdCommandParams> {
    private static final Logger log = LoggerFactory.getLogger(SetSessionIdWorkspaceCommandHandler.class);
    /**
     * Command name this handler is registered and advertised under.
     */
    public static final String KEY = "document.setSessionId";

    private final ConnectionInfoService connectionInfoService;
    private final SessionService sessionService;
    private final DocumentService documentService;
    private final DiagnosticsService diagnosticsService;

    @Inject
    public SetSessionIdWorkspaceCommandHandler(final ConnectionInfoService connectionInfoService,
                                               final SessionService sessionService,
                                               final DocumentService documentService,
                                               final DiagnosticsService diagnosticsService) {
        this.connectionInfoService = connectionInfoService;
        this.sessionService = sessionService;
        this.documentService = documentService;
        this.diagnosticsService = diagnosticsService;
    }

    public static class SetSessionIdCommandParams extends CommandParams {
        /**
         * Null is the request to clear the document's session.
         */
        @Nullable
        public final String sessionId;

        public SetSessionIdCommandParams(final String uri, @Nullable final String sessionId) {
            super(uri);
            this.sessionId = sessionId;
        }
    }

    @Override
    public Class<SetSessionIdCommandParams> invokerParameterType() {
        return SetSessionIdCommandParams.class;
    }

    @Override
    public CompletableFuture<Object> execute(final SetSessionIdCommandParams params) {
        // getOrCreate lets a command for a uri that is not yet tracked still produce a document to
        // update.
        Document document = documentService.getOrCreate(params.uri);
        // Clearing returns before validation, so diagnostics are not recomputed on this path.
        if (params.sessionId == null) {
            document.clearSession();
            return CompletableFuture.completedFuture(null);
        }
        // An unknown id leaves the document's current session as it was.
        sessionService.getById(params.sessionId).ifPresentOrElse(s -> setupSession(document, s), () -> log.warn("Session with id '{}' does not exist", params.sessionId));
        // Logs the state after the update; when the id was not found, this shows the previous
        // session or null.
        log.debug("Document ({}) updated with sessionId '{}'/ platform '{}'", document.getUri(),  document.getSessionId().orElse(null), document.getPlatform().orElse(null));
        // Empty content skips validation; validation still runs when the session lookup failed.
        if(!document.getContent().isEmpty()) {
            diagnosticsService.validateDocument(document);
        }
        return CompletableFuture.completedFuture(null);
    }

    /**
     * Resolves the session's connection first, because the document service takes both the session
     * id and its connection info together.
     */
    private void setupSession(final Document document, final SessionRepresentation session) {
        DatabaseConnectionInfoRepresentation connection = connectionInfoService.getById(session.getConnectionId());
        documentService.updateDocumentSession(document, session.getId(), connection);
    }
}
