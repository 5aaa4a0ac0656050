/*
 * A request filter that checks each path against a short allow list before it checks the licence.
 * Allowed paths always go through; any other path gets 403 with a plain-text message while the
 * licence service reports restricted usage.
 */
package com.quabevel.amppersonal.rest.filters;

import com.quabevel.pro.license.api.LicenseApplicationService;

import jakarta.ws.rs.container.ContainerRequestContext;
import jakarta.ws.rs.container.ContainerRequestFilter;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

/**
 * Refuses every request while the licence restricts the usage, except those needed to see and
 * activate a licence.
 */
public class LicenseFilter implements ContainerRequestFilter {

    private static final List<String> ALLOWED_PATHS = List.of("rpc/license", "rpc/device", "rpc/user-identity", "version");

    private final LicenseApplicationService licenseApplicationService;

    public LicenseFilter(final LicenseApplicationService licenseApplicationService) {
        this.licenseApplicationService = licenseApplicationService;
    }

    @Override
    public void filter(final ContainerRequestContext requestContext) {
        final String path = requestContext.getUriInfo().getPath();
        // The leading slash is dropped so the prefixes, written without one, match both "/version"
        // and "version".
        final String relativePath = path.startsWith("/") ? path.substring(1) : path;
        // Matching is by prefix, so for example "rpc/license/activate" starts with "rpc/license"
        // and passes without a licence check.
        if (ALLOWED_PATHS.stream().anyMatch(relativePath::startsWith)) {
            return;
        }
        // The service is asked only for paths not on the list; when usage is not restricted, the
        // filter returns without touching the request.
        if (licenseApplicationService.isUsageRestricted()) {
            requestContext.abortWith(Response.status(Response.Status.FORBIDDEN)
                    .type(MediaType.TEXT_PLAIN_TYPE)
                    .entity("License is not valid")
                    .build());
        }
    }
}
