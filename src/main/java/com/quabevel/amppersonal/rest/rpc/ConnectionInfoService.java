/*
 * Exposes JSON-RPC methods for a user's saved database connections and connection templates. The
 * methods cover listing, creating, updating, removing and testing them, building their connection
 * strings, and previewing or importing connections from an uploaded package. Each method forwards
 * its arguments to one of six injected application services and returns that service's result
 * unchanged, so the annotation names and parameter names are the client contract while the work
 * happens in the services. The two remove methods are the only ones that combine services: after a
 * successful delete they clear the catalog tree and filter entries held under the same id.
 * OperationNotAllowedException from a service is mapped to a ForbiddenException for the caller.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterApplicationService;
import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.TemplateInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.importexport.ConnectionInfoImportExportApplicationService;
import com.quabevel.pro.connectioninfo.api.importexport.representations.DatabasePreviewChangeRepresentation;
import com.quabevel.pro.dbbrowser.api.DbConnectionFilterApplicationService;
import com.quabevel.pro.dbbrowser.api.DbTreeApplicationService;
import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Set;

@JsonRpcService
public class ConnectionInfoService extends AbstractJsonRpcService {
  /**
   * The six collaborators are set once in the constructor and never reassigned; the class keeps no
   * other state, so calls share nothing here beyond what the services themselves store.
   */
  private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
  private final TemplateInfoApplicationService templateInfoApplicationService;
  private final ConnectionInfoImportExportApplicationService connectionInfoImportExportApplicationService;
  private final DbTreeApplicationService dbTreeApplicationService;
  private final DbConnectionFilterApplicationService dbConnectionFilterApplicationService;
  private final AssistantAiFilterApplicationService assistantAiFilterApplicationService;

  @Inject
  public ConnectionInfoService(DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
                               TemplateInfoApplicationService templateInfoApplicationService,
                               ConnectionInfoImportExportApplicationService connectionInfoImportExportApplicationService,
                               DbTreeApplicationService dbTreeApplicationService,
                               DbConnectionFilterApplicationService dbConnectionFilterApplicationService,
                               AssistantAiFilterApplicationService assistantAiFilterApplicationService) {
    // The mapping comes from a static helper because super() must be the first statement, and
    // instance members cannot be used in that call.
    super(createRpcExceptionsBuilder().build());
    this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
    this.templateInfoApplicationService = templateInfoApplicationService;
    this.connectionInfoImportExportApplicationService = connectionInfoImportExportApplicationService;
    this.dbTreeApplicationService = dbTreeApplicationService;
    this.dbConnectionFilterApplicationService = dbConnectionFilterApplicationService;
    this.assistantAiFilterApplicationService = assistantAiFilterApplicationService;
  }

  /**
   * Registers one translation: OperationNotAllowedException becomes a new ForbiddenException. The
   * lambda ignores t, so the original message and cause are not carried into the RPC error. No
   * other exception types are listed here.
   */
  private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
    return new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
        .put(OperationNotAllowedException.class, t -> new ForbiddenException());
  }

  @JsonRpcMethod("list_connection_info")
  public Collection<DatabaseConnectionInfoRepresentation> listConnections() {
    // No user id is taken from the request; the service decides whose connections are returned.
    return databaseConnectionInfoApplicationService.getUserConnections();
  }

  @JsonRpcMethod("create_connection_info")
  public DatabaseConnectionInfoRepresentation createConnection(@JsonRpcParam("connection_info")
                                                               DatabaseConnectionInfoRepresentation connectionInfo) {
    return databaseConnectionInfoApplicationService.createConnection(connectionInfo);
  }

  @JsonRpcMethod("update_connection_info")
  public DatabaseConnectionInfoRepresentation updateConnection(@JsonRpcParam("connection_info")
                                                               DatabaseConnectionInfoRepresentation connectionInfo) {
    return databaseConnectionInfoApplicationService.updateConnection(connectionInfo);
  }

  @JsonRpcMethod("remove_connection_info")
  public boolean removeConnection(@JsonRpcParam("id") String id) {
    // Cleanup runs only when the service reports an actual removal; a false result returns false
    // and leaves the tree and filters untouched. If removeConnection throws, none of the cleanup
    // steps run.
    final var removed = databaseConnectionInfoApplicationService.removeConnection(id);
    if (removed) {
      // The connection id keys the cached catalog tree and both kinds of filter entries, so all
      // three are cleared to stop them referring to a deleted connection. No return values are
      // checked between these calls, so a throw from one skips the ones after it while the
      // connection stays deleted.
      dbTreeApplicationService.removeCatalog(id);
      dbConnectionFilterApplicationService.removeConnectionFromFilters(id);
      // assistant ai filter
      assistantAiFilterApplicationService.removeConnectionFromFilters(id);
    }
    return removed;
  }

  @JsonRpcMethod("test_connect_by_form")
  public boolean testConnectionByForm(@JsonRpcParam("connection_form")
                                      DatabaseConnectionInfoRepresentation connectionInfo) {
    return databaseConnectionInfoApplicationService.testConnection(connectionInfo);
  }

  @JsonRpcMethod("test_connect_by_id")
  public boolean testConnectionByForm(@JsonRpcParam("connection_id")
                                      String connectionId) {

    // The stored connection is loaded by id and handed to the same testConnection call the form
    // variant uses, so both variants share one test path.
    var databaseConnectionInfoRepresentation = this.databaseConnectionInfoApplicationService.getExistingById(connectionId);
    return databaseConnectionInfoApplicationService.testConnection(databaseConnectionInfoRepresentation);
  }

  @JsonRpcMethod("get_connection_strings_by_form")
  public ConnectionStringsRepresentation getConnectionStringsByForm(@JsonRpcParam("connection_form")
                                                                    DatabaseConnectionInfoRepresentation connectionInfo,
                                                                    @JsonRpcParam("include_sensitive_data")
                                                                    boolean includeSensitiveData) {
    // include_sensitive_data is passed through unchanged, and the service decides what it includes
    // or hides in the strings.
    return this.databaseConnectionInfoApplicationService.getConnectionStrings(connectionInfo, includeSensitiveData);
  }

  @JsonRpcMethod("list_template_info")
  public Collection<TemplateInfoRepresentation> listTemplates() {
    return templateInfoApplicationService.getTemplates();
  }

  @JsonRpcMethod("create_template_info")
  public TemplateInfoRepresentation createTemplate(@JsonRpcParam("template_info")
                                                   TemplateInfoRepresentation templateInfo) {
    return templateInfoApplicationService.createTemplate(templateInfo);
  }

  @JsonRpcMethod("update_template_info")
  public TemplateInfoRepresentation updateTemplate(@JsonRpcParam("template_info")
                                                   TemplateInfoRepresentation templateInfo) {
    return templateInfoApplicationService.updateTemplate(templateInfo);
  }

  @JsonRpcMethod("remove_template_info")
  public boolean removeTemplate(@JsonRpcParam("id") String id, @JsonRpcParam("version") Integer version) {
    // Both id and version go to removeTemplate; a false result skips the cleanup below and is
    // returned as is.
    final boolean removed = this.templateInfoApplicationService.removeTemplate(id, version);
    if (removed) {
      // Template ids are cleared from the catalog tree and both filter stores with the same three
      // calls used in removeConnection.
      dbTreeApplicationService.removeCatalog(id);
      dbConnectionFilterApplicationService.removeConnectionFromFilters(id);
      // assistant ai filter
      this.assistantAiFilterApplicationService.removeConnectionFromFilters(id);
    }
    return removed;
  }

  @JsonRpcMethod("test_template_by_form")
  public boolean testTemplateByForm(@JsonRpcParam("connection_form")
                                    DatabaseConnectionInfoRepresentation connectionInfo) {
    // A template form is tested through the template service rather than testConnection, although
    // it arrives as the same DatabaseConnectionInfoRepresentation type.
    return templateInfoApplicationService.testTemplate(connectionInfo);
  }

  @JsonRpcMethod("get_template_connection_strings_by_form")
  public ConnectionStringsRepresentation getTemplateConnectionStringsByForm(@JsonRpcParam("connection_form")
                                                                            DatabaseConnectionInfoRepresentation connectionInfo,
                                                                            @JsonRpcParam("include_sensitive_data")
                                                                            boolean includeSensitiveData) {
    // Mirrors getConnectionStringsByForm, but the template service builds the strings.
    return this.templateInfoApplicationService.getTemplateConnectionStrings(connectionInfo, includeSensitiveData);
  }

  @JsonRpcMethod("preview_import")
  public PreviewImportResponseRepresentation<DatabasePreviewChangeRepresentation> previewImport(
      @JsonRpcParam("package_file_id") String packageFileId) {
    // The uploaded package is identified only by its file id, wrapped in a preview request.
    // Nothing ties a preview to a later import except that id, which the client sends again to
    // import_connection_info.
    return connectionInfoImportExportApplicationService.previewImportPackage(new PreviewImportRequestRepresentation(packageFileId));
  }

  @JsonRpcMethod("import_connection_info")
  public ImportResponseRepresentation importConnections(
      @JsonRpcParam("package_file_id") String packageFileId,
      @JsonRpcParam("connections_to_import") Set<String> connectionsToImport) {
    // The request is built in two steps: forFile names the package, and withConnectionIds attaches
    // the set of connection ids the client chose in connections_to_import.
    return connectionInfoImportExportApplicationService.importPackage(
        ImportRequestRepresentation.forFile(packageFileId)
            .withConnectionIds(connectionsToImport)
    );
  }
}
