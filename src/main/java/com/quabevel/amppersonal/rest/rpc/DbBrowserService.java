/*
 * Exposes the JSON-RPC methods behind a database browser. The methods list platforms, read,
 * navigate and refresh catalog trees, manage sessions, prepare and abort scripts, run commands
 * against a session, stored connection, connection form or template form, and check files through
 * a session. Each method forwards to one of seven injected application services and returns its
 * result, so the annotation and parameter names form the client contract. Many calls carry a
 * session_id that ties them to a session handled by the session service. Three domain exceptions
 * are mapped to RPC exceptions when the service is constructed.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.common.exceptions.QuabevelStaleCallException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.DbBrowserCommandExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.DbTreeApplicationService;
import com.quabevel.pro.dbbrowser.api.ExecutionSummaryService;
import com.quabevel.pro.dbbrowser.api.FileApplicationService;
import com.quabevel.pro.dbbrowser.api.PlatformApplicationService;
import com.quabevel.pro.dbbrowser.api.QueryExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.SessionApplicationService;
import com.quabevel.pro.dbbrowser.api.enums.ExecutionMode;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.ConnectionNodeId;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeNodeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ExternalFileInfo;
import com.quabevel.pro.dbbrowser.api.representations.PlatformRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.SqlFqnRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.PrepareScriptRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.dbbrowser.infrastructure.resource.QuabevelScriptRpcException;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.rpc.exceptions.StaleCallRpcException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.script.api.QuabevelScriptException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@JsonRpcService
public class DbBrowserService extends AbstractJsonRpcService {
  private final PlatformApplicationService platformApplicationService;
  private final QueryExecutionApplicationService queryExecutionApplicationService;
  private final ExecutionSummaryService executionSummaryService;
  private final DbTreeApplicationService dbTreeApplicationService;
  private final DbBrowserCommandExecutionApplicationService commandExecutionApplicationService;
  private final SessionApplicationService sessionApplicationService;
  private final FileApplicationService fileApplicationService;

  @Inject
  public DbBrowserService(PlatformApplicationService platformApplicationService,
                          QueryExecutionApplicationService queryExecutionApplicationService,
                          ExecutionSummaryService executionSummaryService,
                          DbTreeApplicationService dbTreeApplicationService,
                          DbBrowserCommandExecutionApplicationService commandExecutionApplicationService,
                          SessionApplicationService sessionApplicationService,
                          FileApplicationService fileApplicationService) {
    // As in the other RPC services, the mapping is built by a static helper because it is needed
    // in the super call, before any field is set.
    super(createRpcExceptionsBuilder().build());
    this.platformApplicationService = platformApplicationService;
    this.queryExecutionApplicationService = queryExecutionApplicationService;
    this.executionSummaryService = executionSummaryService;
    this.dbTreeApplicationService = dbTreeApplicationService;
    this.commandExecutionApplicationService = commandExecutionApplicationService;
    this.sessionApplicationService = sessionApplicationService;
    this.fileApplicationService = fileApplicationService;
  }

  /**
   * OperationNotAllowedException and QuabevelStaleCallException become fixed RPC exceptions that
   * drop the original message. QuabevelScriptException keeps both its message and the positions
   * from collectErrorPositions, so a client can point at where in the script the errors are.
   */
  private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
    return new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
        .put(OperationNotAllowedException.class, t -> new ForbiddenException())
        .put(QuabevelStaleCallException.class, t -> new StaleCallRpcException())
        .put(QuabevelScriptException.class, t -> new QuabevelScriptRpcException(t.getMessage(), t.collectErrorPositions()));
  }

  @JsonRpcMethod("list_platforms")
  public Collection<PlatformRepresentation> listPlatforms() {
    return this.platformApplicationService.allPlatforms();
  }

  @JsonRpcMethod("get_catalog")
  public DbTreeRepresentation getCatalog(@JsonRpcParam("connection_id") String connectionId,
                                         @JsonRpcParam("catalog_type") DbTreeType dbTreeType,
                                         @JsonRpcParam("action") String action) {
    // connection_id selects the connection and catalog_type the kind of tree; action is a plain
    // string that is passed through for the service to interpret.
    return dbTreeApplicationService.getDbTree(connectionId, dbTreeType, action);
  }

  @JsonRpcMethod("navigate_to_node")
  public Object navigateToNode(@JsonRpcParam("connection_id") String connectionId,
                               @JsonRpcParam("entity_path") List<EntityPathNode> entityPath,
                               @JsonRpcParam("return_whole_tree") boolean returnWholeTree) {
    // Both the path and the return_whole_tree flag are passed on unchanged, and the Object return
    // type leaves the shape of the answer to the service.
    return dbTreeApplicationService.navigateToNode(connectionId, entityPath, returnWholeTree);
  }

  @JsonRpcMethod("navigate_to_node_from_node")
  public Object navigateToNodeFromNode(@JsonRpcParam("connection_id") String connectionId, @JsonRpcParam("node_id") long nodeId) {
    // This variant starts from an existing tree node id instead of an entity path; node ids are
    // long values, as in refresh_catalog.
    return dbTreeApplicationService.navigateToNodeFromNode(connectionId, nodeId);
  }

  @JsonRpcMethod("get_connection_strings")
  public ConnectionStringsRepresentation getConnectionStrings(@JsonRpcParam("connection_id") String connectionId,
                                                              @JsonRpcParam("include_sensitive_data") boolean includeSensitiveData) {
    return dbTreeApplicationService.getConnectionStrings(connectionId, includeSensitiveData);
  }

  @JsonRpcMethod("refresh_catalog")
  public DbTreeNodeRepresentation refreshCatalog(@JsonRpcParam("connection_id") String connectionId,
                                                 @JsonRpcParam("node_id") long nodeId,
                                                 @JsonRpcParam("refresh") boolean refresh,
                                                 @JsonRpcParam("catalog_type") DbTreeType dbTreeType) {
    // The service takes the catalog type second, before node id and refresh, which differs from
    // the RPC parameter order. Parameters are bound by name, so any change here must follow the
    // service signature, not the order in the request.
    return dbTreeApplicationService.refreshCatalog(connectionId, dbTreeType, nodeId, refresh);
  }

  @JsonRpcMethod("clear_catalog_cache")
  public void clearCatalogCache(@JsonRpcParam("catalog_type") DbTreeType dbTreeType) {
    // Takes only a catalog type and no connection id; how far the clearing reaches is up to the
    // service.
    this.dbTreeApplicationService.clearCatalogCache(dbTreeType);
  }

  @JsonRpcMethod("get_sql_fqn")
  public Collection<SqlFqnRepresentation> getSqlFqn(@JsonRpcParam("nodes") Collection<ConnectionNodeId> nodes) {
    // Each ConnectionNodeId in nodes pairs a node with its connection, so one call can resolve
    // names across several connections.
    return this.dbTreeApplicationService.getSqlFqn(nodes);
  }

  @JsonRpcMethod("create_session")
  public SessionRepresentation createSession(@JsonRpcParam("session") SessionRepresentation session) {
    return sessionApplicationService.createSession(session);
  }

  @JsonRpcMethod("update_session")
  public SessionRepresentation updateSession(@JsonRpcParam("session") SessionRepresentation session) {
    return sessionApplicationService.updateSession(session);
  }

  @JsonRpcMethod("close_connection")
  public void closeConnection(@JsonRpcParam("session_id") String sessionId) {
    // close_connection goes to the query execution service while close_session goes to the session
    // service, so closing a session's database connection and closing the session itself are
    // separate calls.
    this.queryExecutionApplicationService.closeConnection(sessionId);
  }

  @JsonRpcMethod("close_session")
  public void closeSession(@JsonRpcParam("id") String sessionId) {
    this.sessionApplicationService.closeSession(sessionId);
  }

  @JsonRpcMethod("is_session_alive")
  public boolean isSessionAlive(@JsonRpcParam("id") String sessionId) {
    // A session counts as alive when the session service can still find its id; only whether the
    // Optional holds a value is used, not the session itself.
    return this.sessionApplicationService.getSessionById(sessionId).isPresent();
  }

  @JsonRpcMethod("prepare_script")
  public PrepareScriptRepresentation prepareScript(@JsonRpcParam("session_id") String sessionId,
                                                   @JsonRpcParam("script") ScriptResourceRepresentation scriptResource,
                                                   @JsonRpcParam("mode") RunQueryMode mode,
                                                   @JsonRpcParam("position") int position,
                                                   @JsonRpcOptional @JsonRpcParam("range") RangeRepresentation range,
                                                   @JsonRpcParam("is_explain") boolean isExplain) {
    // range is marked optional, so it is null when the client leaves it out and is passed on that
    // way alongside position. The execution mode is fixed to HYBRID for every call through this
    // endpoint; the client cannot choose it.
    return queryExecutionApplicationService.prepareScript(
        sessionId, scriptResource, mode, position, range, isExplain, ExecutionMode.HYBRID);
  }

  @JsonRpcMethod("execution_summary")
  public ExecutionSummaryService.ExecutionSummary executionSummaryByExecutionId(@JsonRpcParam("execution_id") String executionId) {
    // Looks up the summary by an execution id the client supplies.
    return executionSummaryService.executionSummary(executionId);
  }

  @JsonRpcMethod("parse_parameters")
  public Collection<QueryParameterRepresentation> parseParameters(@JsonRpcParam("catalog_item_id") String catalogItemId,
                                                                  @JsonRpcParam("parse_parameters_preference") String parseParametersPreference,
                                                                  @JsonRpcParam("connection_id") String connectionId) {
    // The preference is a free string passed through unchanged; the service interprets it together
    // with the catalog item and connection.
    return queryExecutionApplicationService.parseParameters(catalogItemId, parseParametersPreference, connectionId);
  }

  @JsonRpcMethod("abort_query")
  public void abortQuery(@JsonRpcParam("session_id") String sessionId) {
    // Aborts by session id only, so it acts on whatever query that session is running, as far as
    // the service tracks it.
    this.queryExecutionApplicationService.abortQuery(sessionId);
  }

  @JsonRpcMethod("execute_command_by_session_id")
  public Object executeCommandBySessionId(@JsonRpcParam("command_key") String commandKey,
                                          @JsonRpcParam("session_id") String sessionId,
                                          @JsonRpcParam("connection_id") String connectionId,
                                          @JsonRpcParam("connection_overrides") Map<String, Object> connectionOverrides) {
    // Runs the command in the context of a session; connection_id and the connection_overrides map
    // are passed along unchanged for the service to combine.
    return commandExecutionApplicationService.executeCommandForSession(commandKey,
        sessionId,
        connectionId,
        connectionOverrides);
  }


  @JsonRpcMethod("execute_command_by_connection_form")
  public Object executeCommandByConnectionForm(@JsonRpcParam("command_key") String commandKey,
                                               @JsonRpcParam("connection_form") DatabaseConnectionInfoRepresentation conn) {
    // Uses the connection description sent in the request instead of a stored connection looked up
    // by id.
    return commandExecutionApplicationService.executeCommandForConnectionInfo(commandKey, conn);
  }

  @JsonRpcMethod("execute_command_by_connection_id")
  public Object executeCommandByConnectionId(@JsonRpcParam("command_key") String commandKey,
                                             @JsonRpcParam("connection_id") String connectionId,
                                             @JsonRpcParam("connection_overrides") Map<String, Object> connectionOverrides) {
    // Resolves a stored connection by id and passes the overrides map with it; unlike the session
    // variant, no session is involved.
    return commandExecutionApplicationService.executeCommandForConnectionId(commandKey, connectionId, connectionOverrides);
  }

  @JsonRpcMethod("execute_command_by_template_form")
  public Object executeCommandByTemplateForm(@JsonRpcParam("command_key") String commandKey,
                                             @JsonRpcParam("connection_form") DatabaseConnectionInfoRepresentation conn) {
    // Same request shape as the connection form variant, but it is routed to a separate service
    // method for templates.
    return commandExecutionApplicationService.executeCommandForTemplateInfo(commandKey, conn);
  }

  @JsonRpcMethod("get_presigned_uri_for_file_uri")
  public Collection<ExternalFileInfo> getPresignedUriForFileUri(
      @JsonRpcParam("session_id") String sessionId,
      @JsonRpcParam("catalog_file_uris") Collection<String> fileUris) {
    // All catalog file URIs go to the file service in one call together with the session id, and
    // the service returns a collection of ExternalFileInfo.
    return fileApplicationService.getPresignedUriForFile(sessionId, fileUris);
  }

  @JsonRpcMethod("file_exists")
  public boolean fileExists(
      @JsonRpcParam("session_id") String sessionId,
      @JsonRpcParam("catalog_file_path") String filePath) {
    // Checks a single catalog file path in the context of the given session.
    return fileApplicationService.exists(sessionId, filePath);
  }
}
