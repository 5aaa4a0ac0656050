/*
 * Exposes three POST endpoints under /rpc/ai, and each one hands the raw request body and one RPC
 * service object to the shared JsonRpcServer. The URL path picks which service object is used, and
 * the JSON-RPC "method" field then picks a method on it. Because of this, the same method name can
 * resolve differently depending on the path, for example "delete" on /assistant-ai-filter versus
 * the base path. The server's reply string is wrapped in an HTTP response without further
 * inspection.
 */
package com.quabevel.core.assistantai.infrastructure.resource;

import com.quabevel.core.assistantai.infrastructure.rpc.service.AssistantAiFilterRpcService;
import com.quabevel.core.assistantai.infrastructure.rpc.service.AssistantAiHistoryRpcService;
import com.quabevel.core.assistantai.infrastructure.rpc.service.AssistantAiRpcService;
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

/**
 * A single endpoint that routes JSON-RPC requests to the appropriate RPC service.
 * Each method path corresponds to a dispatchable RPC service; the JsonRpcServer
 * resolves the target method by the "method" field in the request body.
 */
@Path("/rpc/ai")
@Produces(value = MediaType.APPLICATION_JSON)
@Consumes(value = MediaType.APPLICATION_JSON)
public class AssistantAiDispatcherResource implements AutoDiscoveryResource {

    private static final Logger log = LoggerFactory.getLogger(AssistantAiDispatcherResource.class);
    /**
     * One server instance is shared by all three endpoints; only the target object passed to
     * handle differs per call.
     */
    private final JsonRpcServer rpcServer;
    private final AssistantAiRpcService assistantAiRpcService;
    private final AssistantAiFilterRpcService assistantAiFilterRpcService;
    private final AssistantAiHistoryRpcService assistantAiHistoryRpcService;

    @Inject
    public AssistantAiDispatcherResource(final JsonRpcServer rpcServer,
                                         final AssistantAiRpcService assistantAiRpcService,
                                         final AssistantAiFilterRpcService assistantAiFilterRpcService,
                                         final AssistantAiHistoryRpcService assistantAiHistoryRpcService) {
        this.rpcServer = rpcServer;
        this.assistantAiRpcService = assistantAiRpcService;
        this.assistantAiFilterRpcService = assistantAiFilterRpcService;
        this.assistantAiHistoryRpcService = assistantAiHistoryRpcService;
    }

    @POST
    @Path("/assistant-ai-filter")
    public Response rpcAssistantAiFilter(String requestBody) {
        return handle(requestBody, assistantAiFilterRpcService);
    }

    /**
     * POSTs to /rpc/ai/history are resolved against the chat history service.
     */
    @POST
    @Path("/history")
    public Response rpcAssistantAiHistory(String requestBody) {
        return handle(requestBody, assistantAiHistoryRpcService);
    }

    /**
     * With no sub-path, the base /rpc/ai goes to the main assistant service, so a "list" request
     * sent here is looked up on AssistantAiRpcService, not the filter service.
     */
    @POST
    public Response doProcess(String requestBody) {
        return handle(requestBody, assistantAiRpcService);
    }

    /**
     * The body is passed unparsed; JsonRpcServer deserializes it, invokes the matching method on
     * service, and serializes the result or error into a JSON string.
     */
    private Response handle(String requestBody, Object service) {
        String response = rpcServer.handle(requestBody, service);
        // Response.ok gives HTTP 200 for every string the server returns, so clients must read the
        // JSON-RPC body to tell success from error.
        return Response.ok(response).build();
    }

}
