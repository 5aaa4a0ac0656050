/*
 * Exposes two JSON-RPC endpoints under /rpc. Each POST body is passed as raw text to the shared
 * JsonRpcServer together with the service object for that path, and the server's reply string is
 * returned with status 200. These paths sit beside those of RpcResource under the same root, so a
 * new one must not repeat theirs.
 */
package com.quabevel.amppersonal.rest.resources;

import static jakarta.ws.rs.core.MediaType.APPLICATION_JSON;

import com.quabevel.amppersonal.rest.rpc.LocalFileSystemRpcService;
import com.quabevel.amppersonal.rest.rpc.TransferService;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;

import jakarta.inject.Inject;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

@Path("/rpc")
@Produces(APPLICATION_JSON)
@Consumes(APPLICATION_JSON)
public class ProRpcResource {

    private final LocalFileSystemRpcService localFileSystemRpcService;
    private final TransferService transferService;
    private final JsonRpcServer rpcServer;

    @Inject
    public ProRpcResource(final JsonRpcServer jsonRpcServer,
                          final LocalFileSystemRpcService localFileSystemRpcService,
                          final TransferService transferService) {
        this.rpcServer = jsonRpcServer;
        this.localFileSystemRpcService = localFileSystemRpcService;
        this.transferService = transferService;
    }

    @POST
    @Path("local-file-system")
    public Response rpcProjectBrowser(final String requestBody) {
        return handle(requestBody, localFileSystemRpcService);
    }

    @POST
    @Path("transfer")
    public Response rpcTransfer(final String requestBody) {
        return handle(requestBody, transferService);
    }

    /**
     * The target object decides which methods a request can reach. The same JsonRpcServer instance
     * serves both endpoints.
     */
    private Response handle(final String requestBody, final Object service) {
        String response = rpcServer.handle(requestBody, service);

        return Response.ok(response).build();
    }
}
