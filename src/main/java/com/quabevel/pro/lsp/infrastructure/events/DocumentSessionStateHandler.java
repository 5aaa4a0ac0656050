/*
 * Reacts to an updated database session by rebinding the document attached to that session and
 * re-running its diagnostics. The subscriber first switches to the event's user and token through
 * UserClientService.doAs. Then handleEvent looks up the connection by the event's connection id,
 * finds the document tied to the session id, replaces its session and connection, and validates
 * it.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.events.SessionUpdatedEvent;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.ConnectionInfoService;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.DiagnosticsService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentSessionStateHandler {

    private static final Logger log = LoggerFactory.getLogger(DocumentSessionStateHandler.class);
    private final DocumentService documentService;
    private final ConnectionInfoService connectionInfoService;
    private final UserClientService userService;
    private final DiagnosticsService diagnosticsService;

    @Inject
    public DocumentSessionStateHandler(DocumentService documentService,
                                       ConnectionInfoService connectionInfoService,
                                       UserClientService userService,
                                       DiagnosticsService diagnosticsService) {
        this.documentService = documentService;
        this.connectionInfoService = connectionInfoService;
        this.userService = userService;
        this.diagnosticsService = diagnosticsService;
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "DocumentSessionStateHandler#SessionUpdated")
    void onSessionUpdateEvent(SessionUpdatedEvent event) {
        // Everything in handleEvent runs inside doAs with the user id and token carried by the
        // event.
        userService.doAs(event.getUserId(), event.getToken(), () -> {
            handleEvent(event);
        });
    }

    void handleEvent(SessionUpdatedEvent event) {
        // The connection is fetched before checking whether any document uses this session, so the
        // lookup happens even when no document matches.
        DatabaseConnectionInfoRepresentation connection = connectionInfoService.getById(event.getConnectionId());
        documentService.getDocBySessionId(event.getId()).ifPresent(document -> {
            // Validation comes after the session update, so diagnostics run on the document once
            // its session and connection have been replaced.
            documentService.updateDocumentSession(document, event.getId(), connection);
            diagnosticsService.validateDocument(document);
        });
    }
}
