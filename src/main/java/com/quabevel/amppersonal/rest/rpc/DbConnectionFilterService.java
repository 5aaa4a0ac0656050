/*
 * Exposes JSON-RPC methods for a user's connection filters: listing them, reading which one is
 * applied, applying one by id, resetting, creating or saving a filter and applying it in the same
 * call, and deleting. Every method passes straight through to one injected connection filter
 * application service. applied reports whatever the service records, and apply, reset,
 * create_and_apply and save_and_apply are the calls meant to change it.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.dbbrowser.api.DbConnectionFilterApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.ConnectionFilterRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.FilterEntryDescriptorRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;

@JsonRpcService
public class DbConnectionFilterService extends AbstractJsonRpcService {
  private final DbConnectionFilterApplicationService connectionFilterApplicationService;

  @Inject
  DbConnectionFilterService(final DbConnectionFilterApplicationService connectionFilterApplicationService) {
    // The builder registers no mappings. Unlike the connection and browser services,
    // OperationNotAllowedException is not turned into ForbiddenException here.
    super(createRpcExceptionsBuilder().build());
    this.connectionFilterApplicationService = connectionFilterApplicationService;
  }

  @JsonRpcMethod("list")
  public List<ConnectionFilterRepresentation> list() {
    return connectionFilterApplicationService.allFilters();
  }

  @JsonRpcMethod("applied")
  public String applied() {
    // Returns the service's String for the applied filter; what it holds when no filter is applied
    // is left to the service.
    return connectionFilterApplicationService.applied();
  }

  @JsonRpcMethod("apply")
  public void apply(@JsonRpcParam("id") String id) {
    connectionFilterApplicationService.apply(id);
  }

  @JsonRpcMethod("reset")
  public void reset() {
    connectionFilterApplicationService.reset();
  }

  @JsonRpcMethod("create_and_apply")
  public ConnectionFilterRepresentation createAndApply(@JsonRpcParam("name") String name,
                                                       @JsonRpcParam("filters") List<FilterEntryDescriptorRepresentation> filters) {
    // Creation and applying happen in one service call, which returns the new filter's
    // representation to the client.
    return connectionFilterApplicationService.createAndApply(name, filters);
  }

  @JsonRpcMethod("save_and_apply")
  public void saveAndApply(@JsonRpcParam("connection_filter") ConnectionFilterRepresentation connectionFilterRepresentation) {
    // Takes a whole filter representation rather than a name and entries, and returns nothing,
    // unlike create_and_apply.
    connectionFilterApplicationService.saveAndApply(connectionFilterRepresentation);
  }

  @JsonRpcMethod("delete")
  public void delete(@JsonRpcParam("id") String id) {
    connectionFilterApplicationService.delete(id);
  }

  private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
    return new AbstractJsonRpcService.RpcExceptionsMappingBuilder();
  }
}
