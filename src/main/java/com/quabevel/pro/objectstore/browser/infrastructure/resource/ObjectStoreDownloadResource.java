/*
 * Streams object-store objects to HTTP clients. download sends the object as an attachment, and
 * open returns the same kind of content without a filename header. Both delegate to
 * ObjectStoreBrowserService and turn its exceptions into HTTP statuses. Each failure is logged
 * together with the request and returned with the exception message as the body.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.resource;

import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.resources.AutoDiscoveryResource;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreObjectDownloadRequestRepresentation;

import jakarta.inject.Inject;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/objectstore/browser")
public class ObjectStoreDownloadResource implements AutoDiscoveryResource {

    private static final Logger log = LoggerFactory.getLogger(ObjectStoreDownloadResource.class);

    private final ObjectStoreBrowserService objectStoreBrowserService;

    @Inject
    public ObjectStoreDownloadResource(final ObjectStoreBrowserService objectStoreBrowserService) {
        this.objectStoreBrowserService = objectStoreBrowserService;
    }

    @POST
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("download")
    public Response download(@NotNull ObjectStoreObjectDownloadRequestRepresentation request) {
        try {
            return Response.ok(objectStoreBrowserService.download(request))
                       .header(HttpHeaders.CONTENT_DISPOSITION, String.format("attachment; filename=%s", FilenameUtils.getName(request.getName())))
                       .header("Access-Control-Expose-Headers", HttpHeaders.CONTENT_DISPOSITION)
                       .build();
        } catch (PermissionDeniedException e) {
            log.error(String.format("Could not download object with request = '%s' due to insufficient permissions", request), e);
            return Response.status(Response.Status.FORBIDDEN)
                .entity(e.getMessage())
                .type(MediaType.APPLICATION_JSON)
                .build();
        } catch (ObjectNotFoundException e) {
            log.error(String.format("Could not download object with request = '%s', object not found", request), e);
            return Response.status(Response.Status.NOT_FOUND)
                .type(MediaType.APPLICATION_JSON)
                .entity(e.getMessage())
                .build();
        } catch (Exception e) {
            log.error(String.format("Could not download object with request = '%s'", request), e);
            return Response.status(Response.Status.BAD_REQUEST)
                       .type(MediaType.APPLICATION_JSON)
                       .entity(e.getMessage())
                       .build();
        }
    }

    @POST
    @Produces(MediaType.APPLICATION_OCTET_STREAM)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("open")
    public Response open(@NotNull ObjectStoreObjectDownloadRequestRepresentation request) {
        try {
            // No Content-Disposition is set here, so the client decides how to present the
            // content.
            return Response.ok(objectStoreBrowserService.open(request)).build();
        } catch (PermissionDeniedException e) {
            log.error(String.format("Could not open object with request = '%s' due to insufficient permissions", request), e);
            return Response.status(Response.Status.FORBIDDEN)
                .entity(e.getMessage())
                .type(MediaType.APPLICATION_JSON)
                .build();
        } catch (Exception e) {
            log.error(String.format("Could not open object with request = '%s'", request), e);
            return Response.status(Response.Status.BAD_REQUEST)
                .entity(e.getMessage())
                .build();
        }
    }
}
