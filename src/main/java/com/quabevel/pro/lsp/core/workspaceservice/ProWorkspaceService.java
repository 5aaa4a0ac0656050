/*
 * Routes LSP workspace commands to handlers looked up by command name in an injected map, and
 * advertises those names in the server capabilities. register merges the handler names with any
 * commands already advertised. executeCommand reads the first argument as a JSON object and
 * deserializes it with the injected Gson into the handler's own parameter type. It then calls the
 * handler's execute reflectively and returns that future. Configuration and watched-file
 * notifications are accepted and ignored.
 */
package com.quabevel.pro.lsp.core.workspaceservice;

import com.quabevel.pro.lsp.core.CapabilitiesProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.DidChangeConfigurationParams;
import org.eclipse.lsp4j.DidChangeWatchedFilesParams;
import org.eclipse.lsp4j.ExecuteCommandOptions;
import org.eclipse.lsp4j.ExecuteCommandParams;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.services.WorkspaceService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.util.Optional.ofNullable;
import static java.util.concurrent.CompletableFuture.completedFuture;
import static java.util.concurrent.CompletableFuture.failedFuture;
import static java.util.stream.Collectors.toList;
import static java.util.stream.Stream.concat;

public class ProWorkspaceService implements WorkspaceService, CapabilitiesProvider {
    private static final Logger log = LoggerFactory.getLogger(ProWorkspaceService.class);
    /**
     * Keyed by command name; these keys are both what register advertises and what executeCommand
     * matches against the requested command.
     */
    private final Map<String, WorkspaceCommandHandler<? extends WorkspaceCommandHandler.CommandParams>> commands;
    private final Gson gson;

    @Inject
    public ProWorkspaceService(Map<String, WorkspaceCommandHandler<? extends WorkspaceCommandHandler.CommandParams>> commands,
                               @Named("lspGson") Gson gson) {
        this.commands = commands;
        this.gson = gson;
    }

    @Override
    public void register(final ServerCapabilities capabilitiesToExtend) {
        // Handler names come first, then the already advertised ones, with duplicates kept:
        // existing ["a"] plus keys {"b"} gives ["b", "a"]. With no provider set, the keys alone
        // are copied.
        ExecuteCommandOptions commandProvider = ofNullable(capabilitiesToExtend.getExecuteCommandProvider())
                .map(v -> new ExecuteCommandOptions(concat(commands.keySet().stream(), v.getCommands().stream()).collect(toList())))
                .orElseGet(() -> new ExecuteCommandOptions(List.copyOf(commands.keySet())));
        capabilitiesToExtend.setExecuteCommandProvider(commandProvider);
    }

    @Override
    public CompletableFuture<Object> executeCommand(ExecuteCommandParams params) {
        WorkspaceCommandHandler<?> commandHandler = commands.get(params.getCommand());
        // Unknown commands and calls without arguments resolve to null instead of failing.
        if (commandHandler == null || params.getArguments().isEmpty()) {
            return completedFuture(null);
        }
        // Only the first argument is read; the cast assumes the JSON-RPC layer delivers arguments
        // as Gson JsonElement values.
        final JsonElement paramsJson = (JsonElement) params.getArguments().get(0);
        // Arrays, primitives and JSON null resolve to null as well.
        if (!paramsJson.isJsonObject()) {
            return completedFuture(null);
        }
        // The target class comes from the handler, so Gson builds the concrete subclass, such as
        // ExpandSqlCommandParams with its uri and range.
        final WorkspaceCommandHandler.CommandParams deserializedParams = gson.fromJson(paramsJson, commandHandler.invokerParameterType());
        // The reflective call lets a handler typed with a wildcard receive its concrete params. A
        // null invoker, meaning no matching public execute method, resolves to null.
        return ofNullable(commandHandler.invoker()).map(v -> {
            try {
                return (CompletableFuture<Object>) v.invoke(commandHandler, deserializedParams);
            } catch (IllegalAccessException | InvocationTargetException e) {
                return (CompletableFuture<Object>) failedFuture(new WorkspaceCommandExecutionException(params.getCommand(), e));
            }
        }).orElseGet(() -> completedFuture(null));
    }

    @Override
    public void didChangeConfiguration(DidChangeConfigurationParams params) {
    }

    @Override
    public void didChangeWatchedFiles(DidChangeWatchedFilesParams params) {
    }

    /**
     * Carries the command name in its message and the reflective failure as its cause.
     */
    static class WorkspaceCommandExecutionException extends RuntimeException {
        public WorkspaceCommandExecutionException(final String command, final Throwable e) {
            super(String.format("Cannot execute workspace command '%s'", command), e);
        }
    }
}
