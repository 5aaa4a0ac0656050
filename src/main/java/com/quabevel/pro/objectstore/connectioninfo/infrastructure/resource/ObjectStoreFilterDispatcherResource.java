/*
 * Receives JSON-RPC calls for object store filters at one POST endpoint and passes the raw body to
 * the injected JsonRpcServer. The server invokes the matching @JsonRpcMethod on
 * ObjectStoreFiltersRpcService and its JSON reply is returned as a 200 response body.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.resource;

import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.objectstore.connectioninfo.infrastructure.rpc.service.ObjectStoreFiltersRpcService;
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

@Path("/rpc/objectstore/filter")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@RequiredArgsConstructor(onConstructor_ = {@Inject})
public class ObjectStoreFilterDispatcherResource implements AutoDiscoveryResource {

    private static final Logger log = LoggerFactory.getLogger(ObjectStoreFilterDispatcherResource.class);

    private final JsonRpcServer rpcServer;
    private final ObjectStoreFiltersRpcService objectStoreFilterRpcService;

    @POST
    public Response doProcess(String requestBody) {
        return handle(requestBody, objectStoreFilterRpcService);
    }

    // The service is typed as Object because JsonRpcServer resolves the target method by
    // reflecting over the given instance, and any error object the server builds comes back inside
    // the same 200 body.
    private Response handle(String requestBody, Object service) {
        String response = rpcServer.handle(requestBody, service);
        return Response.ok(response).build();
    }
}
