/*
 * Exposes one POST endpoint at /rpc/csl that passes the raw JSON request body to the JSON-RPC
 * server, which dispatches it to CslService methods and writes the reply.
 */
package com.quabevel.pro.dbbrowser.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;
import com.google.inject.Inject;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.InputStream;

@Path("/rpc/csl")
@Produces("application/json")
@Consumes("application/json")
public class CslRpcResource implements AutoDiscoveryResource {

    private final JsonRpcServer rpcServer;
    private final CslService cslService;

    @Inject
    public CslRpcResource(final JsonRpcServer rpcServer, final CslService cslService) {
        this.rpcServer = rpcServer;
        this.cslService = cslService;
    }

    @POST
    public Response doProcess(InputStream request) {
        // The HTTP status is set to 200 before handling, and the request is read only when the
        // container writes the streaming body, so JSON-RPC errors travel inside that body.
        return Response.ok((StreamingOutput) output -> rpcServer.handle(request, output, cslService)).build();
    }
}
