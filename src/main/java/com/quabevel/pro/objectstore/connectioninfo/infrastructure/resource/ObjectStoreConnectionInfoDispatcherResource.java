/*
 * Receives JSON-RPC calls for object store connection info at one POST endpoint and hands the raw
 * body to the injected JsonRpcServer, which dispatches it to the matching @JsonRpcMethod on
 * ObjectStoreConnectionInfoRpcService. Whatever JSON string the server returns, including any
 * JSON-RPC error object it builds, goes back as the body of a 200 response.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.rpc.service.ObjectStoreConnectionInfoRpcService;
import com.github.arteam.simplejsonrpc.server.JsonRpcServer;

import jakarta.inject.Inject;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/rpc/objectstore/connection-info")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@RequiredArgsConstructor(onConstructor_ = {@Inject})
public class ObjectStoreConnectionInfoDispatcherResource implements AutoDiscoveryResource {
    private static final Logger log = LoggerFactory.getLogger(ObjectStoreConnectionInfoDispatcherResource.class);

    private final JsonRpcServer rpcServer;
    private final ObjectStoreConnectionInfoRpcService objectStoreConnectionInfoRpcService;

    @POST
    public Response doProcess(String requestBody) {
        return handle(requestBody, objectStoreConnectionInfoRpcService);
    }

    // The target is typed as Object because JsonRpcServer finds the method to call by reflecting
    // over the annotations of the instance it is given.
    private Response handle(String requestBody, Object service) {
        String response = rpcServer.handle(requestBody, service);
        return Response.ok(response).build();
    }
}
