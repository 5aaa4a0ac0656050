/*
 * Exposes the comment JSON-RPC endpoint over HTTP. Each POST to /rpc/team/comment carries a raw
 * JSON-RPC request body. That body is passed as a string to the injected JsonRpcServer, with
 * CommentService as the target whose annotated methods are dispatched. Whenever the server's
 * handle call returns, its string goes back with status 200, so RPC-level errors arrive inside the
 * body rather than as HTTP error codes.
 */
package com.quabevel.comment.infrastructure.resource;

import com.quabevel.comment.infrastructure.rpc.service.CommentService;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;
import com.google.inject.Inject;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/rpc/team/comment")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class CommentDispatcherResource implements AutoDiscoveryResource {

    private static final Logger log = LoggerFactory.getLogger(CommentDispatcherResource.class);
    private final JsonRpcServer rpcServer;
    private final CommentService commentService;

    @Inject
    public CommentDispatcherResource(final JsonRpcServer rpcServer, final CommentService commentService) {
        this.rpcServer = rpcServer;
        this.commentService = commentService;
    }

    @POST
    public Response doProcess(String requestBody) {
        return handle(requestBody, commentService);
    }

    private Response handle(String requestBody, Object service) {
        // The server parses the request, invokes the matching method on service and serializes the
        // reply or error into this string.
        String responseBody = rpcServer.handle(requestBody, service);
        return Response.ok(responseBody).build();
    }
}
