/*
 * REST endpoints that export catalog entities as a binary package and accept an uploaded package
 * for import. Both endpoints delegate to CatalogExportImportService. The export endpoint hands the
 * serialized package to ExportRestUtil and maps failures to HTTP errors. ExportRequest is the JSON
 * body that selects the workspace, the entities, the optional root and whether sensitive data is
 * included.
 */
package com.quabevel.amppersonal.rest.resources;

import static jakarta.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR;

import com.quabevel.pro.catalog.api.CatalogExportImportService;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.CatalogImportPackageFileRepresentation;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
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
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/catalog")
public class CatalogExportImportResource {

    private final CatalogExportImportService exportImportService;

    @Inject
    public CatalogExportImportResource(CatalogExportImportService exportImportService) {
        this.exportImportService = exportImportService;
    }

    @POST
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("export")
    public Response export(@NotNull ExportRequest exportRequest) {
        try {
            // The lambda ignores its argument r and reads every field from the captured
            // exportRequest. "catalog_export" is the name handed to ExportRestUtil for this export
            // type.
            return ExportRestUtil.export(exportRequest, r -> exportImportService.exportPackageSerialized(
                    exportRequest.getWorkspace(),
                    exportRequest.getEntitiesToExport(),
                    exportRequest.getExportRootId(),
                    exportRequest.isIncludeSensitiveData()
            ), "catalog_export");
        } catch (PermissionDeniedException e) {
            // Permission failures become 403. This catch has to come before the general Exception
            // catch, which turns everything else into 500 and keeps the cause.
            throw new ForbiddenException(e.getMessage(), e);
        } catch (Exception e) {
            throw new ServerErrorException("Failed to export package due to internal error",
                    INTERNAL_SERVER_ERROR, e);
        }
    }

    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("import")
    public CatalogImportPackageFileRepresentation uploadCatalogPackage(@FormDataParam("file") final FormDataContentDisposition fileDetails,
                                                                       @FormDataParam("file") final InputStream inputStream) {
        // The service receives the name taken from the multipart content disposition together with
        // the raw stream of the same "file" part.
        return exportImportService.uploadImportPackage(fileDetails.getFileName(), inputStream);
    }

    /**
     * Lombok generates the getters and setters, a no-argument constructor for JSON binding and a
     * constructor taking all four fields.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static final class ExportRequest {

        private CatalogTreeWorkspace workspace;
        private Set<String> entitiesToExport;
        private String exportRootId;
        private boolean includeSensitiveData;

        /**
         * The given set is copied into a new HashSet, so later changes to the caller's set do not
         * affect the request. The workspace defaults to PERSONAL, exportRootId stays null and
         * includeSensitiveData stays false.
         */
        public ExportRequest(Set<String> entitiesToExport) {
            this.entitiesToExport = new HashSet<>(entitiesToExport);
            this.workspace = CatalogTreeWorkspace.PERSONAL;
        }

        /**
         * Same defaults as the one-argument constructor, plus the export root.
         */
        public ExportRequest(Set<String> entitiesToExport, String exportRootId) {
            this(entitiesToExport);
            this.exportRootId = exportRootId;
        }
    }
}
