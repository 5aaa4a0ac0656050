/*
 * Thin JSON-RPC adapter for assistant filters, reached via /rpc/ai/assistant-ai-filter. Each
 * method binds its named params and forwards them to AssistantAiFilterApplicationService. Results
 * are returned unchanged, and this class holds no state beyond that service reference. Clients
 * call the snake_case annotation names, not the Java method names.
 */
package com.quabevel.core.assistantai.infrastructure.rpc.service;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterApplicationService;
import com.quabevel.core.assistantai.api.filter.AssistantAiFilterRepresentation;
import com.quabevel.core.assistantai.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;

/**
 * JSON-RPC service for AI Assistant Filter CRUD operations.
 * Uses @JsonRpcService + AbstractJsonRpcService so it can be dispatched
 * by the shared JsonRpcServer alongside AssistantAiRpcService (@JsonRpcService).
 */
@JsonRpcService
public class AssistantAiFilterRpcService extends AbstractJsonRpcService {

    private final AssistantAiFilterApplicationService applicationService;

    @Inject
    public AssistantAiFilterRpcService(AssistantAiFilterApplicationService applicationService) {
        // The mapping builder is built with no entries, so no application exception types are
        // registered for translation here, unlike AssistantAiRpcService.
        super(createRpcExceptionsBuilder().build());
        this.applicationService = applicationService;
    }

    /**
     * Clients call "list"; the result is whatever allFilters returns, serialized as-is.
     */
    @JsonRpcMethod("list")
    public List<AssistantAiFilterRepresentation> list() {
        return applicationService.allFilters();
    }

    /**
     * Returns a single string from the application service with no conversion.
     */
    @JsonRpcMethod("applied")
    public String applied() {
        return applicationService.applied();
    }

    /**
     * The "id" param is passed through without checks; handling of unknown or null ids is left to
     * the application service.
     */
    @JsonRpcMethod("apply")
    public void apply(@JsonRpcParam("id") String id) {
        applicationService.apply(id);
    }

    @JsonRpcMethod("reset")
    public void reset() {
        applicationService.reset();
    }

    /**
     * Binds "name" and a "filters" array deserialized into FilterEntryDescriptorRepresentation
     * items, for example {"name":"x","filters":[...]}, and returns the created filter
     * representation.
     */
    @JsonRpcMethod("create_and_apply")
    public AssistantAiFilterRepresentation createAndApply(@JsonRpcParam("name") String name,
                                                           @JsonRpcParam("filters") List<FilterEntryDescriptorRepresentation> filters) {
        return applicationService.createAndApply(name, filters);
    }

    /**
     * Expects the whole filter object under the key "assistant_ai_filter"; unlike create_and_apply
     * it returns nothing.
     */
    @JsonRpcMethod("save_and_apply")
    public void saveAndApply(@JsonRpcParam("assistant_ai_filter") AssistantAiFilterRepresentation filterRepresentation) {
        applicationService.saveAndApply(filterRepresentation);
    }

    @JsonRpcMethod("delete")
    public void delete(@JsonRpcParam("id") String id) {
        applicationService.delete(id);
    }

    /**
     * Returns an empty builder, so the constructor registers no mappings.
     */
    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder();
    }

}
