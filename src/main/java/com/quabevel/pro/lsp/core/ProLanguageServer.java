/*
 * Implements the LSP server entry point. Initialization asks every injected capabilities provider
 * to fill in one ServerCapabilities object. Document and workspace requests go to the injected
 * services, and client connect and disconnect calls are forwarded to LanguageClientManager.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.lsp.api.ProLanguageClientAware;

import jakarta.inject.Inject;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.InitializeParams;
import org.eclipse.lsp4j.InitializeResult;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.SetTraceParams;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.eclipse.lsp4j.services.WorkspaceService;

public class ProLanguageServer implements LanguageServer, ProLanguageClientAware {
    private final LanguageClientManager clientManager;

    private final TextDocumentService textDocumentService;
    private final WorkspaceService workspaceService;
    private final Set<CapabilitiesProvider> capabilitiesProviders;


    @Inject
    public ProLanguageServer(LanguageClientManager clientManager, TextDocumentService textDocumentService, WorkspaceService workspaceService, Set<CapabilitiesProvider> capabilitiesProviders) {
        this.clientManager = clientManager;
        this.textDocumentService = textDocumentService;
        this.workspaceService = workspaceService;
        // Set.copyOf makes a read-only copy and throws if any element is null. Its iteration order
        // is unspecified, so providers must not depend on running before one another.
        this.capabilitiesProviders = Set.copyOf(capabilitiesProviders);
    }

    @Override
    public CompletableFuture<InitializeResult> initialize(InitializeParams initializeParams) {
        // A fresh capabilities object is built on each call, so providers register into an empty
        // object every time.
        ServerCapabilities capabilities = new ServerCapabilities();
        capabilitiesProviders.forEach(p -> p.register(capabilities));
        return CompletableFuture.completedFuture(new InitializeResult(capabilities));
    }

    @Override
    public CompletableFuture<Object> shutdown() {
        // Completes at once with a null result. The exit and setTrace methods below take no
        // action.
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public void exit() {
    }

    @Override
    public void setTrace(final SetTraceParams params) {
    }

    @Override
    public TextDocumentService getTextDocumentService() {
        return textDocumentService;
    }

    @Override
    public WorkspaceService getWorkspaceService() {
        return workspaceService;
    }

    @Override
    public void connect(String userId, String tokenId, LanguageClient client) {
        clientManager.connect(userId, tokenId, client);
    }

    @Override
    public void disconnect(String userId, String tokenId) {
        clientManager.disconnect(userId, tokenId);
    }
}
