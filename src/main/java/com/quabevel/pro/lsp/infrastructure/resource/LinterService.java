/*
 * Offers one JSON-RPC method, lint_project, which takes a project id and a connection id and
 * returns DiagnosticsService's report entries for that project. The base class receives an
 * exception mapping under which OperationNotAllowedException reaches callers as
 * ForbiddenException.
 */
package com.quabevel.pro.lsp.infrastructure.resource;

import com.quabevel.pro.lsp.api.LinterReportEntry;
import com.quabevel.pro.lsp.core.textservice.DiagnosticsService;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;

@JsonRpcService
public class LinterService extends AbstractJsonRpcService {

    private final DiagnosticsService diagnosticsService;


    @Inject
    public LinterService(DiagnosticsService diagnosticsService) {
        // The mapping is built in a static method because instance methods cannot be called before
        // super() completes.
        super(createRpcExceptionsBuilder()
            .build());
        this.diagnosticsService = diagnosticsService;
    }


    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder()
            .put(OperationNotAllowedException.class, t -> new ForbiddenException());
    }

    @JsonRpcMethod(value = "lint_project")
    public List<LinterReportEntry> lintProject(@JsonRpcParam(value = "project_id") String projectId,
                                               @JsonRpcParam(value = "connection_id") String connectionId) {
        // Neither id is checked here; DiagnosticsService receives both exactly as sent.
        return this.diagnosticsService.validateProject(projectId, connectionId);
    }
}
