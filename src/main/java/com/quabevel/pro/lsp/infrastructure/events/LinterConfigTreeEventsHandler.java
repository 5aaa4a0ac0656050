/*
 * Re-runs diagnostics on open documents when a linter config tree changes. It walks the client
 * manager's clients grouped by user and then by token. For each matching user and token it
 * validates every document that DocumentService holds for that pair. The event's user id limits
 * the walk to that user unless it is null, in which case all users are covered.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.LanguageClientManager;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.DiagnosticsService;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTreeUpdatedEvent;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinterConfigTreeEventsHandler {

    private static final Logger log = LoggerFactory.getLogger(LinterConfigTreeEventsHandler.class);
    private final LanguageClientManager clientManager;
    private final DocumentService documentService;
    private final DiagnosticsService diagnosticsService;

    @Inject
    public LinterConfigTreeEventsHandler(LanguageClientManager clientManager,
            DocumentService documentService,
                                         DiagnosticsService diagnosticsService) {
        this.clientManager = clientManager;
        this.documentService = documentService;
        this.diagnosticsService = diagnosticsService;
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterEventsHandler#LinterConfigTreeUpdatedEvent")
    private void onLinterConfigTreeUpdated(LinterConfigTreeUpdatedEvent e) {
        log.debug("onLinterConfigTreeUpdated");
        clientManager.allClients().forEach((userId, userClients) -> {
            // A null user id on the event applies the update to every connected user.
            if (e.getUserId() == null || userId.equals(e.getUserId())) {
                userClients.forEach((tokenId, client) -> {
                    // The debug line fetches the same document map as the loop below, but logs
                    // only its keys.
                    log.debug("onLinterConfigTreeUpdated " + userId + " " + documentService.getDocsByUserAndToken(userId,
                            tokenId).keySet());
                    for (Document document : documentService.getDocsByUserAndToken(userId, tokenId).values()) {
                        diagnosticsService.validateDocument(document);
                    }
                });
            }
        });
    }
}
