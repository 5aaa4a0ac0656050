/*
 * REST endpoints that register files with FileService, either from uploaded content or from an
 * existing path, then look them up or delete them by id. Both save endpoints take a file-type path
 * segment that is passed through to the service.
 */
package com.quabevel.amppersonal.rest.resources;

import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;

import jakarta.inject.Inject;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;
import java.nio.file.Paths;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/file")
@Produces(MediaType.APPLICATION_JSON)
public class FileResource {
    private final FileService fileService;

    @Inject
    public FileResource(final FileService fileService) {
        this.fileService = fileService;
    }

    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Path("/{fileType}/content")
    public Response saveContent(@NotNull @PathParam("fileType") final String fileType,
                                @FormDataParam("file") final FormDataContentDisposition fileDetails,
                                @FormDataParam("file") final InputStream inputStream) {
        // The uploaded bytes are stored under the file name from the "file" part's content
        // disposition.
        return Response.ok(fileService.saveFileContent(fileType, fileDetails.getFileName(), inputStream)).build();
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("/{fileType}/path")
    public Response savePath(@NotNull @PathParam("fileType") final String fileType,
                             @NotNull PathValue path) {
        // Only the path string is registered, with no upload. The name is its last path element,
        // so "/data/in/orders.csv" gives "orders.csv", and the full original path is stored
        // alongside it.
        String filename = Paths.get(path.getPath()).getFileName().toString();
        FileDescriptionRepresentation fileDesc = fileService.saveFilePath(fileType, filename, path.getPath());

        return Response.ok(fileDesc).build();
    }

    /**
     * JSON body for savePath, of the form {"path": "..."}, with Lombok-generated accessors and
     * constructors.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PathValue {
        private String path;
    }

    @GET
    @Path("/{id}")
    public Response get(@NotNull @PathParam("id") final String id) {
        return Response.ok(fileService.getFilePathDescription(id)).build();
    }

    @DELETE
    @Path("/{id}")
    public Response delete(@NotNull @PathParam("id") final String id) {
        // Returns an empty 200 once the service call returns without throwing.
        fileService.deleteFile(id);
        return Response.ok().build();
    }
}
