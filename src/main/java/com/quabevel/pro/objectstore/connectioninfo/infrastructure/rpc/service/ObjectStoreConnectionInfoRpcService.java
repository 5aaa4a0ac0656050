/*
 * Exposes object store connection, template and import operations as JSON-RPC methods, reached
 * through the connection-info dispatcher resource. Most methods pass their arguments straight to
 * one of three application services. The exceptions are connection removal, which also updates
 * filters through ObjectStoreFilterService, and the by-id calls, which first load the stored
 * connection and then act on it. The strings in @JsonRpcMethod and @JsonRpcParam are the names
 * clients send, so renaming one changes the wire contract, while the Java method and parameter
 * names can change freely.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.rpc.service;

import com.quabevel.pro.importexport.api.representation.ImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.ImportResponseRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportRequestRepresentation;
import com.quabevel.pro.importexport.api.representation.PreviewImportResponseRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.StorageInfoWithIdRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.ObjectStoreImportExportApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation.ObjectStorePreviewChangeRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.filter.ObjectStoreFilterService;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import lombok.val;

@JsonRpcService
public class ObjectStoreConnectionInfoRpcService extends AbstractJsonRpcService {

    private final ObjectStoreConnectionInfoApplicationService objectStoreConnectionInfoApplicationService;
    private final TemplateInfoApplicationService templateInfoApplicationService;
    private final ObjectStoreImportExportApplicationService importExportApplicationService;
    private final ObjectStoreFilterService objectStoreFilterService;

    @Inject
    public ObjectStoreConnectionInfoRpcService(ObjectStoreConnectionInfoApplicationService objectStoreConnectionInfoApplicationService
            , TemplateInfoApplicationService templateInfoApplicationService
            , ObjectStoreImportExportApplicationService importExportApplicationService
            , ObjectStoreFilterService objectStoreFilterService
    ) {
        // Hands the superclass the mapping built by a fresh RpcExceptionsMappingBuilder, with no
        // entries registered in this class.
        super(createRpcExceptionsBuilder().build());
        this.objectStoreConnectionInfoApplicationService = objectStoreConnectionInfoApplicationService;
        this.templateInfoApplicationService = templateInfoApplicationService;
        this.importExportApplicationService = importExportApplicationService;
        this.objectStoreFilterService = objectStoreFilterService;
    }

    private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new RpcExceptionsMappingBuilder();
    }

    @JsonRpcMethod("create_connection_info")
    public ObjectStoreConnectionInfoRepresentation createConnection(@JsonRpcParam("connection_info") ObjectStoreConnectionInfoRepresentation connectionInfo) {
        return objectStoreConnectionInfoApplicationService.createConnection(connectionInfo);
    }

    @JsonRpcMethod("remove_connection_info")
    public boolean removeConnection(@JsonRpcParam("id") String id) {
        // Filters are cleaned only after the service reports the connection removed, and a false
        // result leaves them untouched. For id "c1": removeConnection("c1") returns true,
        // removeConnectionFromFilters("c1") runs, and the client gets true.
        boolean result = objectStoreConnectionInfoApplicationService.removeConnection(id);

        if (result) {
            objectStoreFilterService.removeConnectionFromFilters(id);
        }

        return result;
    }

    @JsonRpcMethod("update_connection_info")
    public ObjectStoreConnectionInfoRepresentation updateConnection(@JsonRpcParam("connection_info") ObjectStoreConnectionInfoRepresentation connectionInfo) {
        return objectStoreConnectionInfoApplicationService.updateConnection(connectionInfo);
    }

    @JsonRpcMethod("list_connection_info")
    public Collection<ObjectStoreConnectionInfoRepresentation> listConnections() {
        // The collection comes back exactly as the application service builds it; no filtering or
        // sorting happens here.
        return objectStoreConnectionInfoApplicationService.getUserConnections();
    }

    @JsonRpcMethod("test_connect_by_id")
    public boolean testConnectionById(@JsonRpcParam("connection_id") String id) {
        // Loads the stored connection by id first, so the test runs against its saved settings
        // rather than anything the client sends.
        val connectionInfo = objectStoreConnectionInfoApplicationService.getExistingById(id);
        return objectStoreConnectionInfoApplicationService.testConnection(connectionInfo);
    }

    @JsonRpcMethod("test_connect_by_form")
    public boolean testConnectionByForm(@JsonRpcParam("connection_form") ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Tests the submitted form as it is, with no lookup, so a connection can be checked
        // without a stored record for it.
        return objectStoreConnectionInfoApplicationService.testConnection(connectionInfo);
    }

    @JsonRpcMethod("get_metadata_details")
    public Map<String, Object> getMetadataDetails(@JsonRpcParam("connection_form") ObjectStoreConnectionInfoRepresentation connectionInfo,
                                                  @JsonRpcParam("command_key") String commandKey) {
        // The form is first resolved through the service into an actual connection info. Only that
        // result, not the raw form, is used for the metadata query selected by commandKey.
        val actualConnectionInfo = objectStoreConnectionInfoApplicationService.getExistingConnectionInfoUpdatedWithConnectionInfo(connectionInfo);
        return objectStoreConnectionInfoApplicationService.getMetadataDetails(actualConnectionInfo, commandKey);
    }

    @JsonRpcMethod("list_storage_info")
    public StorageInfoWithIdRepresentation listStorageInfo(@JsonRpcParam("connection_id") String id) {
        // Follows the same load-by-id pattern as testConnectionById, so the storage listing works
        // from the stored connection, not from client input.
        val connectionInfo = objectStoreConnectionInfoApplicationService.getExistingById(id);
        return objectStoreConnectionInfoApplicationService.listStorageInfo(connectionInfo);
    }
    
    @JsonRpcMethod("list_template_info")
    public Collection<TemplateInfoRepresentation> listTemplates() {
        return this.templateInfoApplicationService.getTemplates();
    }

    @JsonRpcMethod("create_template_info")
    public TemplateInfoRepresentation createTemplate(@JsonRpcParam("template_info") TemplateInfoRepresentation templateInfo) {
        return this.templateInfoApplicationService.createTemplate(templateInfo);
    }

    @JsonRpcMethod("update_template_info")
    public TemplateInfoRepresentation updateTemplate(@JsonRpcParam("template_info") TemplateInfoRepresentation templateInfo) {
        return this.templateInfoApplicationService.updateTemplate(templateInfo);
    }

    @JsonRpcMethod("remove_template_info")
    public boolean removeTemplate(@JsonRpcParam("id") String id, @JsonRpcParam("version") Integer version) {
        // Both id and version are forwarded unchanged, and the boolean is whatever the template
        // service reports.
        return this.templateInfoApplicationService.removeTemplate(id, version);
    }

    @JsonRpcMethod("test_template_by_form")
    public boolean testTemplateByForm(@JsonRpcParam("connection_form") ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Templates are tested with a connection form, the same representation that
        // test_connect_by_form takes.
        return this.templateInfoApplicationService.testTemplate(connectionInfo);
    }

    @JsonRpcMethod("preview_import")
    public PreviewImportResponseRepresentation<ObjectStorePreviewChangeRepresentation> previewImport(@JsonRpcParam("package_file_id") String packageFileId) {
        // Wraps the bare package file id in the request object that the import service expects.
        return importExportApplicationService.previewImportPackage(new PreviewImportRequestRepresentation(packageFileId));
    }

    @JsonRpcMethod("import_connection_info")
    public ImportResponseRepresentation importConnections(@JsonRpcParam("package_file_id") String packageFileId,
                                                          @JsonRpcParam("connections_to_import") Set<String> connectionsToImport) {
        // Builds the request fluently: forFile sets the package file id, and withConnectionIds
        // adds the set of connection ids chosen for import, passed on exactly as received from the
        // client.
        return importExportApplicationService.importPackage(
                ImportRequestRepresentation
                        .forFile(packageFileId)
                        .withConnectionIds(connectionsToImport)
        );
    }
}
