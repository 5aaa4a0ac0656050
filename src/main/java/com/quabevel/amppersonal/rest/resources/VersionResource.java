/*
 * Serves GET /version, answering with a one-entry JSON object that holds the application version.
 */
package com.quabevel.amppersonal.rest.resources;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.google.inject.Inject;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/version")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class VersionResource {

    private static final Logger log = LoggerFactory.getLogger(VersionResource.class);

    private final String version;

    @Inject
    VersionResource(final ApplicationInfoService appInfoService) {
        // Read once at construction, so the reply never changes for the life of this instance.
        version = appInfoService.getVersion();
    }

    @GET
    public Response version() {
        // A single-entry map serialises to an object with one key, version.
        return Response
                .ok(Collections.singletonMap("version", version)).build();
    }

}
