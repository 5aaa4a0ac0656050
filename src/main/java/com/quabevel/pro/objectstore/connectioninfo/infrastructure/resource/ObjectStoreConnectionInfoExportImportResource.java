/*
 * Offers REST endpoints that export object store connection info as a binary package and upload a
 * package for import, both delegating to ObjectStoreImportExportApplicationService. Export
 * failures are turned into JAX-RS exceptions, so the client sees 403 for permission problems and
 * 500 for anything else.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.resource;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.util.ExportRestUtil;
import com.quabevel.pro.objectstore.connectioninfo.api.importexport.ObjectStoreImportExportApplicationService;

import jakarta.inject.Inject;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.ForbiddenException;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.ServerErrorException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/objectstore/connection-info")
public class ObjectStoreConnectionInfoExportImportResource {

    private final ObjectStoreImportExportApplicationService importExportApplicationService;

    @Inject
    public ObjectStoreConnectionInfoExportImportResource(ObjectStoreImportExportApplicationService importExportApplicationService) {
        this.importExportApplicationService = importExportApplicationService;
    }

    @POST
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("export")
    public Response export(@NotNull ExportRequestRepresentation exportRequest) {
        try {
            // ExportRestUtil receives a lambda that ignores its argument and asks the application
            // service for the package stream of the captured request, along with a fixed name
            // string.
            return ExportRestUtil.export(exportRequest,
                    r -> importExportApplicationService.exportPackage(exportRequest).getInputStream(),
                    "object_store_export");
        } catch (PermissionDeniedException e) {
            // This branch must come before the generic Exception branch. Otherwise a permission
            // failure would be caught as Exception and reported as a 500 with the fixed text
            // instead of a 403 carrying its own message.
            throw new ForbiddenException(e.getMessage(), e);
        } catch (Exception e) {
            throw new ServerErrorException("Failed to export package due to internal error", Response.Status.INTERNAL_SERVER_ERROR, e);
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Path("import")
    public ConnectionsImportPackageFileRepresentation uploadConnectionPackage(
            @FormDataParam("file") FormDataContentDisposition fileDetails,
            @FormDataParam("file") InputStream inputStream) {

        // Both parameters bind the same multipart part named "file". The disposition supplies the
        // uploaded file name and the stream supplies the part's content.
        return importExportApplicationService.uploadImportPackage(fileDetails.getFileName(), inputStream);
    }
}
