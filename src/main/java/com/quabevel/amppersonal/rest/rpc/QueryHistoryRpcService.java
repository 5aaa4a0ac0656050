/*
 * Exposes query history lookups over JSON-RPC: the newest distinct databases from successful runs,
 * and the log of one execution. The service carries an empty exception mapping, so nothing is
 * translated to a specific RPC error here.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.queryhistory.api.QueryHistoryService;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryDatabaseResponseRepresentation;
import com.quabevel.pro.queryhistory.api.representation.QueryExecutionLogRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;

@JsonRpcService
public class QueryHistoryRpcService extends AbstractJsonRpcService {

  private final QueryHistoryService queryHistoryService;

  @Inject
  public QueryHistoryRpcService(QueryHistoryService queryHistoryService) {
    super(Map.of());
    this.queryHistoryService = queryHistoryService;
  }

  @JsonRpcMethod(value = "newest_unique_databases")
  public QueryDatabaseResponseRepresentation newestUniqueDatabases() {
    // The status filter is fixed to SUCCESS alone, so the client cannot ask for databases from
    // runs with any other status.
    return queryHistoryService.newestUniqueDatabases(EnumSet.of(ExecutionStatus.SUCCESS));
  }

  /**
   * A log is identified by the execution id together with its index, and the Optional result lets
   * the client tell a missing log apart from an error.
   */
  @JsonRpcMethod("get_execution_log")
  public Optional<QueryExecutionLogRepresentation> getQueryExecutionLog(
      @JsonRpcParam(value = "execution_id") String executionId,
      @JsonRpcParam(value = "execution_index") int executionIndex) {
    return queryHistoryService.findQueryExecutionLog(executionId, executionIndex);
  }
}
