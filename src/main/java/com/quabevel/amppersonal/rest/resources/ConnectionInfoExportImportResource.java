/*
 * REST endpoints that export connection-info definitions as a binary package and upload a package
 * for import. Both endpoints go through ConnectionInfoImportExportApplicationService. Unlike the
 * catalog endpoint, the request body is a shared ExportRequestRepresentation that is passed to the
 * service unchanged.
 */
package com.quabevel.amppersonal.rest.resources;

import static jakarta.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.connectioninfo.api.importexport.ConnectionInfoImportExportApplicationService;
import com.quabevel.pro.importexport.api.representation.ConnectionsImportPackageFileRepresentation;
import com.quabevel.pro.importexport.api.representation.ExportRequestRepresentation;
import com.quabevel.pro.importexport.api.util.ExportRestUtil;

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

@Path("/connection-info")
public class ConnectionInfoExportImportResource {
    private final ConnectionInfoImportExportApplicationService exportImportService;

    @Inject
    public ConnectionInfoExportImportResource(ConnectionInfoImportExportApplicationService exportImportService) {
        this.exportImportService = exportImportService;
    }

    @POST
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("export")
    public Response export(@NotNull ExportRequestRepresentation exportRequest) {
        try {
            // The lambda ignores r and passes the whole request to exportPackage. The returned
            // package's input stream becomes the response content, under the
            // "connection_info_export" name.
            return ExportRestUtil.export(exportRequest,
                    (r) -> this.exportImportService.exportPackage(exportRequest).getInputStream(),
                    "connection_info_export");
        } catch (PermissionDeniedException pde) {
            // Permission failures map to 403. Every other exception maps to 500 with the original
            // exception kept as the cause.
            throw new ForbiddenException(pde.getMessage(), pde);
        } catch (Exception e) {
            throw new ServerErrorException("Failed to export package due to internal error",
                    INTERNAL_SERVER_ERROR, e);
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Path("import")
    public ConnectionsImportPackageFileRepresentation uploadConnectionPackage(@FormDataParam("file") final FormDataContentDisposition fileDetails,
                                                                              @FormDataParam("file") final InputStream inputStream) {
        // The file name comes from the "file" part's content disposition, not from a separate form
        // field.
        return exportImportService.uploadImportPackage(fileDetails.getFileName(), inputStream);
    }
}
