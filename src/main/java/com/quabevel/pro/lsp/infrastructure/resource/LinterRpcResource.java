/*
 * Exposes LinterService over JSON-RPC at POST /rpc/lsp/linter. The raw request body goes to the
 * injected JsonRpcServer, which dispatches it to the service's annotated methods and writes the
 * JSON reply.
 */
package com.quabevel.pro.lsp.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;
import com.google.inject.Inject;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.InputStream;

@Path("/rpc/lsp")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class LinterRpcResource implements AutoDiscoveryResource {

    private final JsonRpcServer rpcServer;

    private final LinterService linterService;

    @Inject
    public LinterRpcResource(final JsonRpcServer rpcServer, final LinterService linterService) {
        this.rpcServer = rpcServer;
        this.linterService = linterService;
    }

    @POST
    @Path("linter")
    public Response doProcess(InputStream request) {
        // The request is handled inside the StreamingOutput lambda, so parsing and dispatch run
        // only when the response body is written, and the reply is written directly to that output
        // stream.
        return Response.ok((StreamingOutput) output -> rpcServer.handle(request, output, linterService)).build();
    }
}
