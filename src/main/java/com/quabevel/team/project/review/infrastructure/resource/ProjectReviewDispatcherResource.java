/*
 * Exposes a single POST endpoint at /rpc/project-review that accepts and returns JSON. The raw
 * request body goes unparsed to the JsonRpcServer together with the ProjectReviewRpcService
 * instance. The server matches the JSON-RPC method name against that service's annotated methods
 * and returns the serialized reply. That reply string is then wrapped in an HTTP 200 response, so
 * JSON-RPC errors travel inside the body rather than as HTTP status codes.
 */
package com.quabevel.team.project.review.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.team.project.review.infrastructure.rpc.ProjectReviewRpcService;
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

@Path("/rpc/project-review")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ProjectReviewDispatcherResource implements AutoDiscoveryResource {
    private static final Logger log = LoggerFactory.getLogger(ProjectReviewDispatcherResource.class);
    private final JsonRpcServer rpcServer;
    private final ProjectReviewRpcService projectReviewRpcService;

    @Inject
    public ProjectReviewDispatcherResource(final JsonRpcServer rpcServer, final ProjectReviewRpcService projectReviewRpcService) {
        this.rpcServer = rpcServer;
        this.projectReviewRpcService = projectReviewRpcService;
    }

    /**
     * Passes the body as a plain String so the JSON-RPC server does its own parsing and method
     * lookup.
     */
    @POST
    public Response doProcess(String requestBody) {
        return handle(requestBody, projectReviewRpcService);
    }

    /**
     * Takes the target as Object, so the same path would work for any annotated service instance.
     */
    private Response handle(String requestBody, Object service) {
        String response = rpcServer.handle(requestBody, service);
        return Response.ok(response).build();
    }

}
