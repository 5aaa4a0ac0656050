/*
 * Accepts an uploaded driver file as multipart data and passes it to DriverApplicationService,
 * returning the stored file's representation as JSON.
 */
package com.quabevel.amppersonal.rest.resources;

import com.quabevel.pro.driver.api.DriverApplicationService;
import com.quabevel.pro.driver.api.DriverFileRepresentation;

import jakarta.inject.Inject;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import java.io.InputStream;

import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/driver")
public class DriverResource {

    private final DriverApplicationService applicationService;

    @Inject
    public DriverResource(final DriverApplicationService applicationService) {
        this.applicationService = applicationService;
    }

    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    public DriverFileRepresentation uploadDriver(@FormDataParam("filename") String filename,
                                                 @FormDataParam("file") final InputStream inputStream) {
        // The name comes from its own "filename" form field rather than from the file part's
        // content disposition.
        return applicationService.uploadDriver(filename, inputStream);
    }
}
