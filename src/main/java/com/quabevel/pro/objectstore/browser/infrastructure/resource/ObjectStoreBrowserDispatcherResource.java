/*
 * Exposes the object-store browser's JSON-RPC methods over HTTP. Each POST body is passed as a raw
 * JSON string to the shared JsonRpcServer together with ObjectStoreBrowserRpcService. The server's
 * response text is returned as the body of a 200 response.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.objectstore.browser.infrastructure.rpc.service.ObjectStoreBrowserRpcService;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;

import jakarta.inject.Inject;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every RPC method shares this one endpoint; the method name inside the JSON body picks the
 * handler.
 */
@Path("/rpc/objectstore/browser")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ObjectStoreBrowserDispatcherResource implements AutoDiscoveryResource {

    private static final Logger log = LoggerFactory.getLogger(ObjectStoreBrowserDispatcherResource.class);

    private final JsonRpcServer rpcServer;
    private final ObjectStoreBrowserRpcService objectStoreBrowserRpcService;

    @Inject
    public ObjectStoreBrowserDispatcherResource(final JsonRpcServer rpcServer,
                                                final ObjectStoreBrowserRpcService objectStoreBrowserRpcService) {
        this.rpcServer = rpcServer;
        this.objectStoreBrowserRpcService = objectStoreBrowserRpcService;
    }

    @POST
    public Response doProcess(final String requestBody) {
        return handle(requestBody, objectStoreBrowserRpcService);
    }

    private Response handle(final String requestBody, final Object service) {
        // The status is 200 whatever the RPC outcome, so errors travel inside the JSON-RPC
        // response text.
        final String response = rpcServer.handle(requestBody, service);
        return Response.ok(response).build();
    }
}
