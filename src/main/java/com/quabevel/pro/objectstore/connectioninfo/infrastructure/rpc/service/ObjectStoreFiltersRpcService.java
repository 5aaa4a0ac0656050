/*
 * Exposes saved object store filters as JSON-RPC methods, reached through the filter dispatcher
 * resource. Each method forwards its arguments to ObjectStoreFilterService and returns whatever
 * that call returns. No state is kept here; the class only maps wire names such as "apply" and
 * parameter names such as "id" and "connection_filter" onto service calls.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.rpc.service;

import com.quabevel.pro.objectstore.connectioninfo.api.filter.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.filter.ObjectStoreFilterRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilterService;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;

@JsonRpcService
public class ObjectStoreFiltersRpcService extends AbstractJsonRpcService {
    private final ObjectStoreFilterService filterService;

    @Inject
    protected ObjectStoreFiltersRpcService(ObjectStoreFilterService filterService) {
        // Passes the superclass the mapping from a fresh RpcExceptionsMappingBuilder, with no
        // entries registered in this class.
        super(createRpcExceptionsBuilder().build());
        this.filterService = filterService;
    }

    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder();
    }

    @JsonRpcMethod("list")
    public List<ObjectStoreFilterRepresentation> list() {
        return filterService.allFilters();
    }

    @JsonRpcMethod("applied")
    public String applied() {
        // Returns the service's String answer for the applied filter unchanged; this class adds no
        // null or empty handling.
        return filterService.applied();
    }

    @JsonRpcMethod("apply")
    public void apply(@JsonRpcParam("id") String id) {
        filterService.apply(id);
    }

    @JsonRpcMethod("reset")
    public void reset() {
        filterService.reset();
    }

    @JsonRpcMethod("create_and_apply")
    public ObjectStoreFilterRepresentation createAndApply(@JsonRpcParam("name") String name,
                                                          @JsonRpcParam("filters") List<FilterEntryDescriptorRepresentation> filters) {
        // Unlike save_and_apply, this call returns the representation the service creates from the
        // name and filter entries, so the client receives the new filter.
        return filterService.createAndApply(name, filters);
    }

    @JsonRpcMethod("save_and_apply")
    public void saveAndApply(@JsonRpcParam("connection_filter") ObjectStoreFilterRepresentation filterRepresentation) {
        filterService.saveAndApply(filterRepresentation);
    }

    @JsonRpcMethod("delete")
    public void delete(@JsonRpcParam("id") String id) {
        filterService.delete(id);
    }
}
