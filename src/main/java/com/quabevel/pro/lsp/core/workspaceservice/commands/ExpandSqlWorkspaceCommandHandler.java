/*
 * Returns a document's SQL with catalog references substituted, either for the whole text or for
 * one range. It loads the document by uri and picks a code lexer from the document's platform.
 * When the platform is absent or blank, it uses the default lexer instead. The text and lexer go
 * to catalog substitution, a tracking event is sent, and the substituted text is the result.
 * Runtime failures become an LSP InternalError response.
 */
package com.quabevel.pro.lsp.core.workspaceservice.commands;

import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.workspaceservice.WorkspaceCommandHandler;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseError;
import org.eclipse.lsp4j.jsonrpc.messages.ResponseErrorCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExpandSqlWorkspaceCommandHandler implements WorkspaceCommandHandler<ExpandSqlWorkspaceCommandHandler.ExpandSqlCommandParams> {
    private static final Logger log = LoggerFactory.getLogger(ExpandSqlWorkspaceCommandHandler.class);
    /**
     * Command name this handler is registered and advertised under.
     */
    public static final String KEY = "editor.action.expandSql";
    /**
     * Event name sent to tracking after each successful expansion.
     */
    public static final String SQL_EXPANDED_EVENT = "SQL_EXPANDED_EVENT";

    private final DocumentService documentService;
    private final CatalogService catalogService;
    private final TrackingService trackingService;
    private final UserClientService userService;
    private final PlatformRegistry platformRegistry;

    @Inject
    public ExpandSqlWorkspaceCommandHandler(final DocumentService documentService,
                                            final CatalogService catalogService,
                                            final TrackingService trackingService,
                                            final UserClientService userService,
                                            final PlatformRegistry platformRegistry) {
        this.documentService = documentService;
        this.catalogService = catalogService;
        this.trackingService = trackingService;
        this.userService = userService;
        this.platformRegistry = platformRegistry;
    }

    /**
     * Built from the first command argument; a null range means the whole document.
     */
    static class ExpandSqlCommandParams extends CommandParams {
        @Nullable
        public final Range range;

        public ExpandSqlCommandParams(final String uri, @Nullable final Range range) {
            super(uri);
            this.range = range;
        }
    }

    @Override
    public Class<ExpandSqlCommandParams> invokerParameterType() {
        return ExpandSqlCommandParams.class;
    }

    @Override
    public CompletableFuture<Object> execute(final ExpandSqlCommandParams params) {
        try {
            Document document = documentService.getOrCreate(params.uri);
            // A null range takes the full content; otherwise only the text inside the range is
            // expanded.
            final String script = params.range == null ? document.getContent().toString() : document.getContentAt(params.range).toString();
            // An absent or blank platform id, such as "  ", falls back to DEFAULT_CODE_LEXER. Any
            // other id is resolved through the registry to its SQL processor's lexer.
            String substituted = catalogService.substitute(script,
                    document.getPlatform().filter(p -> !CommonStringUtils.isBlank(p)).map(p -> this.platformRegistry.getExistingById(p).getSqlProcessor().getCodeLexer()).orElse(CodeLexerImpl.DEFAULT_CODE_LEXER));
            // Sent only after substitution succeeds, so failed expansions send no event. A failure
            // in the user lookup or tracking falls into the catch and discards the substituted
            // text.
            trackingService.sendEvent(SQL_EXPANDED_EVENT, userService.existingCurrentUserId(), null);
            return CompletableFuture.completedFuture(substituted);
        } catch (RuntimeException t) {
            // ResponseErrorException lets the JSON-RPC layer answer with an error response that
            // carries the original exception message.
            return CompletableFuture.failedFuture(new ResponseErrorException(new ResponseError(ResponseErrorCode.InternalError,
                    String.format("Failed to expand catalog reference. %s", t.getMessage()), null)));
        }
    }
}
